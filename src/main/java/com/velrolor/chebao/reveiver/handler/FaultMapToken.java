package com.velrolor.chebao.reveiver.handler;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

// Type token for reading the fault push payload as a map.
final class FaultMapToken extends TypeToken<Map<String, Object>> {
	/**
	 * Processor that created this token; set once in the constructor.
	 */
	final FaultPushProcessor processor;

	FaultMapToken(FaultPushProcessor faultPushProcessor) {
		processor = faultPushProcessor;
	}
}
