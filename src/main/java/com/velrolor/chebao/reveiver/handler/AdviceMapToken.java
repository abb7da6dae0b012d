package com.velrolor.chebao.reveiver.handler;

import java.util.Map;

// Type token for reading the advice push payload as a map.
final class AdviceMapToken extends com.a.a.c.a_2<Map<String, Object>> {
	/**
	 * Processor that created this token; set once in the constructor.
	 */
	final AdvicePushProcessor processor;

	AdviceMapToken(AdvicePushProcessor advicePushProcessor) {
		processor = advicePushProcessor;
	}
}
