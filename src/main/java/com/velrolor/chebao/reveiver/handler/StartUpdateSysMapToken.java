package com.velrolor.chebao.reveiver.handler;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

// Type token for reading the start-update push payload as a map.
final class StartUpdateSysMapToken extends TypeToken<Map<String, Object>> {
	/**
	 * Processor that created this token; set once in the constructor.
	 */
	final StartUpdateSysPushProcessor processor;

	StartUpdateSysMapToken(StartUpdateSysPushProcessor startUpdateSysPushProcessor) {
		processor = startUpdateSysPushProcessor;
	}
}
