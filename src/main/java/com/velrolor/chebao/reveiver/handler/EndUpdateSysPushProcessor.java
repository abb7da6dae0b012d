/*
 * Handles the end of a system update for a vehicle: it logs the raw push, reads the vin from the
 * JSON and drains every entry from that vin's repository.
 */
package com.velrolor.chebao.reveiver.handler;

import android.content.Context;

import com.velrolor.chebao.reveiver.BaseMessage;
import com.velrolor.chebao.reveiver.PushMessageRepository;
import com.velrolor.chebao.reveiver.PushType;
import com.velrolor.chebao.util.JsonUtils;
import com.velrolor.chebao.util.LogUtils;

import java.util.Map;

public final class EndUpdateSysPushProcessor implements PushProcessor {

	@Override
	public void process(Context context, String message) {
		LogUtils.info("PushMessageProcEndUpdateSysImpl", "end update sys info: "
				+ message);

		Map<String, Object> map;
		map = JsonUtils.getGson().fromJson(message,
				new EndUpdateSysMapToken(this).getType());
		String vin;
		vin = (String) map.get("vin");
		// The key uses START_UPDATE_SYS, the same key the start-update processor builds from the
		// vin, so this clears what that processor recorded.
		String key;
		key = PushMessageRepository.buildKey(vin,
				PushType.START_UPDATE_SYS);
		PushMessageRepository<BaseMessage> repo;
		repo = new PushMessageRepository<BaseMessage>(key, BaseMessage.class);
		repo.drainAll();
	}

}
