package com.velrolor.chebao.reveiver.handler;

import android.content.Context;

import com.velrolor.chebao.reveiver.BaseMessage;
import com.velrolor.chebao.reveiver.PushMessageRepository;
import com.velrolor.chebao.reveiver.PushType;
import com.velrolor.chebao.util.JsonUtils;
import com.velrolor.chebao.util.LogUtils;

import java.util.Map;

public final class StartUpdateSysPushProcessor implements PushProcessor {

	@Override
	public void process(Context context, String message) {
		LogUtils.info("PushMessageProcStartUpdateSysImpl",
				"start update sys info: " + message);
		Map<String, Object> map;
		map = JsonUtils.getGson().fromJson(message,
				new StartUpdateSysMapToken(this).getType());
		String vin;
		vin = (String) map.get("vin");
		String key;
		// The end-update processor builds this same key to clear it.
		key = PushMessageRepository.buildKey(vin,
				PushType.START_UPDATE_SYS);
		PushMessageRepository<BaseMessage> repo;
		repo = new PushMessageRepository<BaseMessage>(key, BaseMessage.class);
		// Existing entries for this vin are drained before the new one is added, so the latest
		// start push replaces earlier ones. The id is dropped too, or add would reject the vin
		// once a first upgrade has been recorded.
		repo.drainAll();
		repo.removeId(vin);
		BaseMessage msg;
		msg = new BaseMessage(vin, System.currentTimeMillis());
		repo.add(msg);
	}

}
