/*
 * Forces the signed-in user out. When the push's user_nbr matches the stored current user, it
 * sends a local broadcast with the offline action that carries a fixed message saying the account
 * was logged in on another device.
 */
package com.velrolor.chebao.reveiver.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.velrolor.chebao.reveiver.PushType;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.JsonUtils;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public final class OfflinePushProcessor implements PushProcessor {

	@Override
	public synchronized void process(Context context, String message) {
		Map<String, Object> map;
		map = JsonUtils.getGson().fromJson(message,
				new OfflineMapToken(this).getType());
		String user_nbr_push;
		user_nbr_push = (String) map.get("user_nbr");
		String user_nbr_current;
		user_nbr_current = AppPreferences.getCurrentUserPhone();
		// StringUtils.equals treats two nulls as equal, so a payload without user_nbr still
		// matches when no current user is stored.
		if (!StringUtils.equals(user_nbr_push, user_nbr_current)) {
			return;
		}
		LocalBroadcastManager localBroadcastManager;
		localBroadcastManager = LocalBroadcastManager
				.getInstance(context);
		Intent intent;
		intent = new Intent();
		Bundle extras;
		extras = new Bundle();
		extras.putString("message", "账号已在另一设备登陆，当前设备已被强制下线");
		intent.putExtras(extras);
		intent.setAction(PushType.OFFLINE.getAction());
		localBroadcastManager.sendBroadcast(intent);
	}

}
