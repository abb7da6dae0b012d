/*
 * Shows the account tab: the login state taken from stored preferences, a badge counting stored
 * advice push messages, and rows that open the wallet, settings, advice, about and feedback
 * screens. onCreate binds the views, routes every row and the exit button through onClick, and
 * registers an AdviceReceiver with the local broadcast manager for the advice push action;
 * onDestroy unregisters it. Each onResume re-reads the current user to set the logged-in views and
 * the loggedIn flag, stores R.id.user_layout in AppContext.carLayoutId before updateTabState(),
 * then refreshes the badge. Logging out resets the same views by hand and stops push work.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.velrolor.chebao.AppContext;
import com.velrolor.chebao.R;
import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.reveiver.AdviceMessage;
import com.velrolor.chebao.reveiver.PushMessageRepository;
import com.velrolor.chebao.reveiver.PushType;
import com.velrolor.chebao.service.AccountApi;
import com.velrolor.chebao.util.AppPreferences;

import org.apache.commons.lang3.StringUtils;

public class MineActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleText;
    private View userInfoLayout;
    private TextView phoneText;
    private Button exitButton;

    private View walletLayout;
    private View adviceLayout;
    private View settingLayout;
    private View aboutLayout;
    private View feedbackLayout;
    /**
     * Set in onResume from the stored user and cleared on logout; the advice row checks it before
     * opening AdviceActivity.
     */
    private boolean loggedIn;

    /**
     * The same receiver instance must be passed to both registerReceiver in onCreate and
     * unregisterReceiver in onDestroy.
     */
    private AdviceReceiver adviceReceiver;
    private LocalBroadcastManager broadcastManager;
    private TextView adviceBadge;

    public static Intent createIntent(Context context) {
        return new Intent(context, AdviceActivity.class);
    }

    /**
     * Counts the ids loaded from the advice repository for the current phone: 0 ids hides the
     * badge, and 3 ids shows it with the text "3". The method is synchronized on the activity, so
     * overlapping callers run one at a time.
     */
    final synchronized void refreshAdviceBadge() {
        String phone = AppPreferences.getCurrentUserPhone();
        // With no stored phone the badge is left as it was, neither hidden nor updated.
        if (!StringUtils.isBlank(phone)) {
            // The repository key combines the phone with PushType.ADVICE, so each account has its
            // own advice store and badge count.
            String adviceRepositoryKey = PushMessageRepository.buildKey(phone, PushType.ADVICE);
            PushMessageRepository<AdviceMessage> adviceRepository = new PushMessageRepository<AdviceMessage>(
                    adviceRepositoryKey, AdviceMessage.class);
            int badgeCount = adviceRepository.loadIds().size();
            if (badgeCount == 0) {
                adviceBadge.setVisibility(TextView.GONE);
            } else {
                adviceBadge.setVisibility(TextView.VISIBLE);
                adviceBadge.setText(String.valueOf(badgeCount));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_user_info_layout:
                startActivity(new Intent(MineActivity.this, LoginActivity.class));
                break;
            case R.id.mine_exit:
                // Logout undoes onResume's logged-in branch step by step. Making userInfoLayout
                // clickable again lets a tap open LoginActivity.
                AccountApi.clearSession();
                phoneText.setText(getResources().getString(R.string.mine_index_un_login));
                exitButton.setVisibility(View.GONE);
                settingLayout.setVisibility(View.GONE);
                userInfoLayout.setClickable(true);
                loggedIn = false;
                PushManager.stopWork(this);
                break;
            case R.id.mine_index_wallet_layout:
                startActivity(new Intent(MineActivity.this, WalletActivity.class));
                break;
            case R.id.mine_index_setting_layout:
                startActivity(new Intent(MineActivity.this, SettingActivity.class));
                break;
            case R.id.mine_index_advice_layout:
                // Advice needs a logged-in user; otherwise only a short toast is shown and no
                // screen opens.
                if (loggedIn) {
                    startActivity(new Intent(MineActivity.this, AdviceActivity.class));
                } else {
                    Toast.makeText(MineActivity.this, R.string.mine_index_un_login_msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.mine_index_about_layout:
                startActivity(new Intent(MineActivity.this, AboutActivity.class));
                break;
            case R.id.mine_index_feedback_layout:
                startActivity(new Intent(MineActivity.this, FeedBackActivity.class));
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);

        // findViews
        userInfoLayout = findViewById(R.id.mine_user_info_layout);
        phoneText = (TextView) findViewById(R.id.mine_user_phone_nbr);
        exitButton = (Button) findViewById(R.id.mine_exit);
        titleText = (TextView) findViewById(R.id.common_title_text);
        titleText.setText("我");
        walletLayout = findViewById(R.id.mine_index_wallet_layout);
        settingLayout = findViewById(R.id.mine_index_setting_layout);
        adviceLayout = findViewById(R.id.mine_index_advice_layout);
        aboutLayout = findViewById(R.id.mine_index_about_layout);
        feedbackLayout = findViewById(R.id.mine_index_feedback_layout);
        adviceBadge = (TextView) findViewById(R.id.advice_badge);

        // add listeners
        adviceLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);

        // The receiver is registered on the app-local broadcast manager, so it only gets intents
        // sent through that manager with the advice action.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        adviceReceiver = new AdviceReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PushType.ADVICE.getAction());
        broadcastManager.registerReceiver(adviceReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(adviceReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A user with a non-blank phone counts as logged in. In the else branch phoneText and
        // exitButton are not touched, so they keep their layout defaults or the state the logout
        // step set.
        User user = AppPreferences.getCurrentUser();
        if (user != null && StringUtils.isNotBlank(user.getPhoneNum())) {
            phoneText.setText(user.getPhoneNum());
            exitButton.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.VISIBLE);
            // Turned off while logged in so tapping the user row cannot reopen LoginActivity.
            userInfoLayout.setClickable(false);
            loggedIn = true;
        } else {
            loggedIn = false;
            settingLayout.setVisibility(View.GONE);
        }

        AppContext.carLayoutId = R.id.user_layout;
        updateTabState();
        // Runs on every resume, so the count reflects the repository again after returning from
        // AdviceActivity or another screen.
        refreshAdviceBadge();
    }

}
