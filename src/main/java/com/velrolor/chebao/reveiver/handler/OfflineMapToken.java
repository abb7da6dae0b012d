package com.velrolor.chebao.reveiver.handler;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

// Type token for reading the offline push payload as a map.
final class OfflineMapToken extends TypeToken<Map<String, Object>> {
	/**
	 * Processor that created this token; set once in the constructor.
	 */
	final OfflinePushProcessor processor;

	OfflineMapToken(OfflinePushProcessor offlinePushProcessor) {
		processor = offlinePushProcessor;
	}
}
