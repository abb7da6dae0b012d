package com.velrolor.chebao.reveiver.handler;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

// Type token for reading the advice push payload as a map.
final class AdviceMapToken extends TypeToken<Map<String, Object>> {
	/**
	 * Processor that created this token; set once in the constructor.
	 */
	final AdvicePushProcessor processor;

	AdviceMapToken(AdvicePushProcessor advicePushProcessor) {
		processor = advicePushProcessor;
	}
}
