/*
 * Handles an advice push for the signed-in user. It parses the JSON into a map and drops the push
 * unless its user_nbr matches the stored current user. It then builds one AdviceMessage from the
 * payload and adds it to a repository keyed by user and advice type. Only when add reports a
 * change does it send the advice action as a local broadcast and post a notification that shows
 * the repository's unread count and opens MineActivity.
 */
package com.velrolor.chebao.reveiver.handler;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.velrolor.chebao.R;
import com.velrolor.chebao.activity.MineActivity;
import com.velrolor.chebao.reveiver.AdviceMessage;
import com.velrolor.chebao.reveiver.PushMessageRepository;
import com.velrolor.chebao.reveiver.PushType;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.JsonUtils;
import com.velrolor.chebao.util.NotificationHelper;
import com.velrolor.chebao.util.NotificationInfo;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public final class AdvicePushProcessor implements PushProcessor {

	@Override
	public void process(Context context, String message) {
		Map<String, Object> map;
		map = JsonUtils.getGson().fromJson(message,
				new AdviceMapToken(this).getType());
		String user_nbr_push;
		user_nbr_push = (String) map.get("user_nbr");
		String user_nbr_current;
		user_nbr_current = AppPreferences.getCurrentUserPhone();
		// A blank stored user stops processing first, so nothing is recorded when no one is signed
		// in; the equals check then rejects pushes addressed to any other account.
		if (StringUtils.isBlank(user_nbr_current)) {
			return;
		}
		if (!user_nbr_current.equals(user_nbr_push)) {
			return;
		}
		String key;
		key = PushMessageRepository.buildKey(user_nbr_push, PushType.ADVICE);
		PushMessageRepository<AdviceMessage> repo;
		repo = new PushMessageRepository<AdviceMessage>(key,
				AdviceMessage.class);
		AdviceMessage msg;
		msg = null;
		AdviceMessage item;
		item = new AdviceMessage();
		String title;
		title = map.get("title") == null ? null : map.get("title").toString();
		String url;
		url = map.get("url") == null ? null : map.get("url").toString();
		String user_nbr;
		user_nbr = map.get("user_nbr") == null ? null : map.get("user_nbr")
				.toString();
		String id;
		id = map.get("id") == null ? null : map.get("id").toString();

		String timeString;
		timeString = map.get("datetime") == null ? null : map.get("datetime")
				.toString();
		// msg is assigned only when title and id are both non-blank; url and user_nbr are copied
		// as they are and may be null.
		if ((!StringUtils.isBlank(title)) && (!StringUtils.isBlank(id))) {
			item.setTitle(title);
			item.setMessageId(id);
			item.setUrl(url);
			item.setUserNbr(user_nbr);
			item.setRead(false);
			// A missing or blank datetime falls back to the current time in milliseconds;
			// otherwise the text must parse as a long, such as "123", or parseLong throws
			// NumberFormatException.
			if (StringUtils.isBlank(timeString)) {
				item.setDatetime(System.currentTimeMillis());
			} else {
				item.setDatetime(Long.parseLong(timeString));
			}

			msg = item;
		}

		boolean isUpdated;
		isUpdated = repo.add(msg);
		if (isUpdated) {
			LocalBroadcastManager broadcastManager;
			broadcastManager = LocalBroadcastManager
					.getInstance(context);
			Intent intent;

			intent = new Intent();
			intent.setAction(PushType.ADVICE.getAction());
			broadcastManager.sendBroadcast(intent);
			int unreadNbr;
			// The count is read after the add, so the notification text already includes the
			// message just stored.
			unreadNbr = repo.countUnread();
			String contentTemplate;
			contentTemplate = context.getResources().getString(
					R.string.push_advice_content_template);
			String content;
			content = String.format(contentTemplate,
					unreadNbr);
			Intent openIntent;
			openIntent = MineActivity.createIntent(context);
			NotificationHelper.show(context, new NotificationInfo(
					NotificationHelper.buildTag(PushType.ADVICE,
							user_nbr_current), msg.getTitle(), msg.getTitle(),
					content), openIntent);
		}

	}

}
