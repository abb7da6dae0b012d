/*
 * Click handler for the send-verification-code button on the reset screen. It takes the logged-in
 * user's phone from AppPreferences. If the phone is blank, it shows a toast and stops. Otherwise
 * it starts a SendCodeTask for that phone.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.velrolor.chebao.util.AppPreferences;

import org.apache.commons.lang3.StringUtils;

/**
 * 重设控制密码界面上发送验证码按钮的监听器
 */
final class SendCodeClickListener implements View.OnClickListener
{
    final ControlResetActivity activity;
    
    private final Activity hostActivity;

    /**
     * 界面点击操作，点击了界面上的发送验证码
     * 
     * @param controlResetActivity
     *            宿主Activity
     * @param hostActivity
     *            用于提示的Activity
     */
    SendCodeClickListener(ControlResetActivity controlResetActivity, Activity hostActivity)
    {
        this.activity = controlResetActivity;

        this.hostActivity = hostActivity;
    }

    /**
     * 发送验证码按钮的点击反馈
     */
    @Override
    public void onClick(View v)
    {
        // 从本地获取已登录用户的手机号
        String localphone = AppPreferences.getCurrentUserPhone();
        // 参数检查，如果未初始化，则需要返回操作
        if (StringUtils.isBlank(localphone))
        {
            // Reached for a null, empty or whitespace-only phone. No code request is sent in that
            // case.
            Toast.makeText(activity, "\u672c\u5730\u4e0d\u5b58\u5728\u7528\u6237\u624b\u673a\u53f7\u4fe1\u606f", Toast.LENGTH_SHORT).show();
            return;
        }

        // A new task is created on every click, because an AsyncTask-style task can only be
        // executed once.
        new SendCodeTask(this, activity, localphone,hostActivity).execute();
    }

}
