/*
 * Records maintenance reminders for a user's vehicle. Each id in the payload's maintains list
 * becomes an unread BaseMessage, and these are merged into a repository keyed by user, vin and
 * maintenance type with a seven-day argument. Only when the merge reports a change and the push is
 * for the current user does it send the maintenance action with the vin as a local broadcast. It
 * then posts a notification with the unread count, headed by the plate number, that opens
 * MaintainActivity.
 */
package com.velrolor.chebao.reveiver.handler;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.velrolor.chebao.R;
import com.velrolor.chebao.activity.MaintainActivity;
import com.velrolor.chebao.bean.CarInfo;
import com.velrolor.chebao.reveiver.BaseMessage;
import com.velrolor.chebao.reveiver.PushMessageRepository;
import com.velrolor.chebao.reveiver.PushType;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.JsonUtils;
import com.velrolor.chebao.util.NotificationHelper;
import com.velrolor.chebao.util.NotificationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

public final class MaintainPushProcessor implements PushProcessor {

	@Override
	public synchronized void process(Context context, String message) {
		Map<String, Object> map;
		map = JsonUtils.getGson().fromJson(message,
				new MaintainMapToken(this).getType());
		String vin;
		vin = (String) map.get("vin");
		String user_nbr_push;
		user_nbr_push = (String) map.get("user_nbr");
		List<String> arr;
		arr = (List<String>) map.get("maintains");
		// A missing or empty list returns before any repository is created.
		if ((arr == null) || (arr.size() == 0)) {
			return;
		}
		String key;
		key = PushMessageRepository.buildKey(user_nbr_push, vin,
				PushType.MAINTAIN);
		PushMessageRepository<BaseMessage> repo;
		repo = new PushMessageRepository<BaseMessage>(key, BaseMessage.class);
		List<BaseMessage> items;
		items = new ArrayList<BaseMessage>();
		for (String item : arr) {
			BaseMessage msg;
			msg = new BaseMessage();
			msg.setMessageId(item);
			msg.setTimestamp(System.currentTimeMillis());
			msg.setRead(false);
			items.add(msg);
		}
		boolean isUpdated;
		// TimeUnit.DAYS.toMillis(7) passes 604800000 ms. A merge that reports no change ends
		// processing here, with no broadcast or notification.
		isUpdated = repo
				.mergeAndExpire(items, TimeUnit.DAYS.toMillis(7));
		if (!isUpdated) {
			return;
		}
		String user_nbr_current;
		user_nbr_current = AppPreferences.getCurrentUserPhone();
		// The merge is already stored even when the push belongs to another user; only the
		// broadcast and notification are limited to the signed-in one.
		if (!StringUtils.equals(user_nbr_push, user_nbr_current)) {
			return;
		}
		LocalBroadcastManager broadcastManager;
		broadcastManager = LocalBroadcastManager
				.getInstance(context);
		Intent intent;
		intent = new Intent();
		intent.setAction(PushType.MAINTAIN.getAction());
		intent.putExtra("vin", vin);
		broadcastManager.sendBroadcast(intent);

		int unreadNbr;
		unreadNbr = repo.countUnread();
		String subject;
		subject = context.getResources().getString(
				R.string.car_maintenance_title);
		CarInfo car;
		car = AppPreferences.getCarByVin(vin);
		String plate_nbr;
		// If no car is found or its plate number is empty, the app name is used instead.
		if ((car == null) || (StringUtils.isEmpty(car.getPlate_nbr()))) {
			plate_nbr = context.getResources().getString(R.string.app_name);
		} else {
			plate_nbr = car.getPlate_nbr();
		}

		String contentTemplate;
		contentTemplate = context.getResources().getString(
				R.string.push_maintain_content_template);
		String content;
		content = String.format(contentTemplate, unreadNbr);
		Intent openIntent;
		openIntent = MaintainActivity.createIntent(context, vin);
		NotificationHelper.show(context, new NotificationInfo(
				NotificationHelper.buildTag(vin, PushType.MAINTAIN), subject,
				plate_nbr, content), openIntent);
	}

}
