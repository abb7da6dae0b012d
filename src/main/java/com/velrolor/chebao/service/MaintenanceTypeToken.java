package com.velrolor.chebao.service;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

// Carries the Map<String, String> type argument used to parse the maintenance reply
final class MaintenanceTypeToken extends TypeToken<Map<String, String>> {

	final MaintenanceService maintenanceService;

	/**
	 * A new token is made for each parse call, holding the service that parses the reply.
	 */
	MaintenanceTypeToken(MaintenanceService service) {
		super();
		maintenanceService = service;
	}
}
