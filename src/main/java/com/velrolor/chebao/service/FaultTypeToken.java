package com.velrolor.chebao.service;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

// Carries the Map<String, Object> type argument used to parse the fault reply
final class FaultTypeToken extends TypeToken<Map<String, Object>> {

	final FaultService faultService;

	/**
	 * A new token is made for each parse call, holding the service that parses the reply.
	 */
	FaultTypeToken(FaultService service) {
		super();
		faultService = service;
	}
}
