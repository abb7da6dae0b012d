/*
 * Notification list for the current user: unread and read advice messages live in two
 * PushMessageRepository stores keyed by the user's phone and push type. onCreate builds the stores
 * and clears the matching system notification; onResume rebuilds the list with unread messages
 * first, and markAsRead moves a message from the unread store to the read one.
 */
package com.velrolor.chebao.activity;

import android.app.NotificationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.module.user.AdviceAdapter;
import com.velrolor.chebao.reveiver.AdviceMessage;
import com.velrolor.chebao.reveiver.PushMessageRepository;
import com.velrolor.chebao.reveiver.PushType;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.ListViewUtils;
import com.velrolor.chebao.util.LogUtils;
import com.velrolor.chebao.util.NotificationHelper;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AdviceActivity extends BaseActivity implements View.OnClickListener {
    String TAG = "AdviceActivity";
    PushMessageRepository<AdviceMessage> adviceRepository;
    PushMessageRepository<AdviceMessage> readAdviceRepository;
    ListView adviceList;
    View bottomLine;
    private String userKey;

    /**
     * 将未读通知移到已读列表
     */
    static void markAsRead(AdviceActivity activity, AdviceMessage message) {
        // Already-read messages are skipped, so a repeat call never adds the same message to the
        // read store twice.
        if (!message.isRead()) {
            // Both removal calls use the same message id on the unread store before the message is
            // flagged and stored as read.
            activity.adviceRepository.removeById(message.getMessageId());
            activity.adviceRepository.removeId(message.getMessageId());
            message.setRead(true);
            activity.readAdviceRepository.add(message);
        }
    }

    static void updateAdvice(AdviceActivity activity, Map map) {
        try {
            // A new task is built on every call; any exception thrown while creating or starting
            // it is logged with its message instead of propagating.
            new AdviceLoadTask(activity, activity, map).execute();
        } catch (Exception e) {
            LogUtils.error(activity.TAG, e.getMessage());
        }
    }

    @Override
	public void onClick(View v) {
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        userKey = AppPreferences.getCurrentUserPhone();

        // Created only when still null, with keys from buildKey so each user and push type gets
        // its own store.
        if (adviceRepository == null) {
            adviceRepository = new PushMessageRepository<AdviceMessage>(PushMessageRepository.buildKey(userKey, PushType.ADVICE), AdviceMessage.class);
        }
        if (readAdviceRepository == null) {
            readAdviceRepository = new PushMessageRepository<AdviceMessage>(PushMessageRepository.buildKey(userKey, PushType.READ_ADVICE), AdviceMessage.class);
        }
        TextView titleText = (TextView) findViewById(R.id.common_title_text);
        titleText.setText("通知");

        adviceList = (ListView) findViewById(R.id.advice_list);
        View backButton = findViewById(R.id.common_back_btn);
        bottomLine = findViewById(R.id.bottom_line);
        backButton.setOnClickListener(new AdviceBackListener(this, this));
        
        String currentUserPhone = AppPreferences.getCurrentUserPhone();
        PushType type = PushType.ADVICE;
        // Cancels the notification whose id comes from the ADVICE type and current phone, so
        // opening this screen clears the pending advice notification.
        int notifyId = NotificationHelper.getNotificationId(type, currentUserPhone);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(notifyId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no current user the list is left as it is and no store is read.
        if (StringUtils.isBlank(userKey)){
            return;
        }
        List<AdviceMessage> adsMessages = adviceRepository.loadAll();
        // Only the unread messages are sorted, by their natural order; read messages are appended
        // afterwards unsorted, so unread ones always come first.
        Collections.sort(adsMessages);

        adsMessages.addAll(readAdviceRepository.loadAll());

        AdviceAdapter adapter = new AdviceAdapter(this, adsMessages);
        this.adviceList.setAdapter(adapter);
        ListViewUtils.setListViewHeight(adviceList);
        // Modal multiple choice lets the user select several rows at once, handled by
        // AdviceMultiChoiceListener with the same adapter.
        this.adviceList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        adviceList.setMultiChoiceModeListener(new AdviceMultiChoiceListener(this, adapter));
        adviceList.setOnItemClickListener(new AdviceItemClickListener(this));

    }
}
