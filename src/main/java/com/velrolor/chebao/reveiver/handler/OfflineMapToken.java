package com.velrolor.chebao.reveiver.handler;

import java.util.Map;

// Type token for reading the offline push payload as a map.
final class OfflineMapToken extends com.a.a.c.a_2<Map<String, Object>> {
	/**
	 * Processor that created this token; set once in the constructor.
	 */
	final OfflinePushProcessor processor;

	OfflineMapToken(OfflinePushProcessor offlinePushProcessor) {
		processor = offlinePushProcessor;
	}
}
