package com.velrolor.chebao.reveiver.handler;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

// Type token for reading the end-update push payload as a map.
final class EndUpdateSysMapToken extends TypeToken<Map<String, Object>> {
	/**
	 * Processor that created this token; set once in the constructor.
	 */
	final EndUpdateSysPushProcessor processor;

	EndUpdateSysMapToken(EndUpdateSysPushProcessor endUpdateSysPushProcessor) {
		processor = endUpdateSysPushProcessor;
	}
}
