package com.velrolor.chebao.reveiver.handler;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

// Type token for reading the maintenance push payload as a map.
final class MaintainMapToken extends TypeToken<Map<String, Object>> {
	/**
	 * Processor that created this token; set once in the constructor.
	 */
	final MaintainPushProcessor processor;

	MaintainMapToken(MaintainPushProcessor maintainPushProcessor) {
		processor = maintainPushProcessor;
	}
}
