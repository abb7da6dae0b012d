/*
 * Carries out a confirmed logout in a fixed order. It clears the stored session, stops push work
 * for the activity, and then refreshes the user info shown.
 */
package com.velrolor.chebao.activity;

import android.content.DialogInterface;

import com.baidu.android.pushservice.PushManager;
import com.velrolor.chebao.service.AccountApi;

final class LogoutConfirmListener implements DialogInterface.OnClickListener {
    private final IndexLogoutClickListener parent;

    LogoutConfirmListener(IndexLogoutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 清除用户信息
        AccountApi.clearSession();
        PushManager.stopWork(parent.activity);
        // Refreshing comes last, so the screen reads the already cleared session.
        parent.activity.refreshUserInfo();
    }
}
