/*
 * Records fault pushes for a user's vehicle and tells the user about them. Ids listed under the
 * payload keys "201" and "202" become unread BaseMessages, which are merged into a repository
 * keyed by user, vin and fault type. If the push is for the current user, a local broadcast
 * carrying the vin goes out, and a notification shows the unread count under the car's plate
 * number and opens FaultActivity for that vin.
 */
package com.velrolor.chebao.reveiver.handler;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.velrolor.chebao.R;
import com.velrolor.chebao.activity.FaultActivity;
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

import org.apache.commons.lang3.StringUtils;

public final class FaultPushProcessor implements PushProcessor {

	/**
	 * synchronized makes calls on one processor instance run one at a time.
	 */
	@Override
	public synchronized void process(Context context, String message) {
		Map<String, Object> map;
		map = JsonUtils.getGson().fromJson(message,
				new FaultMapToken(this).getType());
		String user_nbr_push;
		user_nbr_push = (String) map.get("user_nbr");
		String vin;
		vin = (String) map.get("vin");
		List<String> arr201;
		arr201 = (List<String>) map.get("201");
		List<String> arr202;
		arr202 = (List<String>) map.get("202");
		String key;
		key = PushMessageRepository
				.buildKey(user_nbr_push, vin, PushType.FAULT);
		PushMessageRepository<BaseMessage> repo;
		repo = new PushMessageRepository<BaseMessage>(key, BaseMessage.class);
		List<BaseMessage> items;
		items = new ArrayList<BaseMessage>();
		// Both lists are optional. Ids from "201" are added before those from "202", and each
		// message is stamped with its own current time.
		if ((arr201 != null) && (arr201.size() != 0)) {
			for (String item : arr201) {
				BaseMessage msg;
				msg = new BaseMessage();
				msg.setMessageId(item);
				msg.setTimestamp(System.currentTimeMillis());
				msg.setRead(false);
				items.add(msg);
			}
		}
		if ((arr202 != null) && (arr202.size() != 0)) {
			for (String item : arr202) {
				BaseMessage msg;
				msg = new BaseMessage();
				msg.setMessageId(item);
				msg.setTimestamp(System.currentTimeMillis());
				msg.setRead(false);
				items.add(msg);
			}

		}
		// When neither list has an id, nothing is stored, broadcast or shown.
		if (items.size() == 0) {
			return;
		}
		// The merge runs before the user check, so ids are stored under the pushed user's key even
		// when another user is signed in. The merge result is not checked, so any non-empty push
		// for the current user broadcasts and notifies.
		repo.mergeAndExpire(items, 0L);
		String user_nbr_current;
		user_nbr_current = AppPreferences.getCurrentUserPhone();
		if (!StringUtils.equals(user_nbr_push, user_nbr_current)) {
			return;
		}
		LocalBroadcastManager broadcastManager;
		broadcastManager = LocalBroadcastManager
				.getInstance(context);
		Intent intent;
		intent = new Intent();
		intent.setAction(PushType.FAULT.getAction());
		intent.putExtra("vin", vin);
		broadcastManager.sendBroadcast(intent);

		CarInfo car;
		car = AppPreferences.getCarByVin(vin);
		String plate_nbr;
		// If no car is found for the vin, or its plate number is empty, the app name is used as
		// the notification heading.
		if ((car == null) || (StringUtils.isEmpty(car.getPlate_nbr()))) {
			plate_nbr = context.getResources().getString(R.string.app_name);
		} else {
			plate_nbr = car.getPlate_nbr();
		}
		int unreadNbr;
		unreadNbr = repo.countUnread();

		String subject;
		subject = context.getResources().getString(R.string.car_fault_title);
		String contentTemplate;
		contentTemplate = context.getResources().getString(
				R.string.push_fault_content_template);
		String content;
		content = String.format(contentTemplate, unreadNbr);
		Intent openIntent = FaultActivity.createIntent(context, vin);
		NotificationHelper.show(
				context,
				new NotificationInfo(NotificationHelper.buildTag(vin,
						PushType.FAULT), subject, plate_nbr, content), openIntent);
	}

}
