/*
 * Click handler for the reset-control-password button. It reads the form fields and takes the
 * phone from AppPreferences. It runs checkInput on them and stops with a short toast if checkInput
 * returns a message. If the input passes, it starts a ResetPasswordTask with the same values, and
 * that task makes the server call and shows the outcome.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.LogUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 重设控制密码按钮的点击监听器
 */
final class ResetPasswordClickListener implements View.OnClickListener
{
    final ControlResetActivity activity;
    
    private final Activity hostActivity;

    /**
     * @param controlResetActivity
     *            宿主Activity
     * @param hostActivity
     *            用于提示和关闭界面的Activity
     */
    ResetPasswordClickListener(ControlResetActivity controlResetActivity, Activity hostActivity)
    {
        this.activity = controlResetActivity;

        this.hostActivity = hostActivity;
    }

    /**
     * 重设控制密码按钮的点击反馈
     */
    @Override
    public void onClick(View v)
    {
        // 获取界面上填写的信息
        String loginPassword = activity.loginPasswordText.getText().toString();
        
        // Each field's text is passed on by position, so checkInput and ResetPasswordTask
        // depend on this argument order.
        String vin = activity.vinText.getText().toString();

        String newPassword = activity.newControlPasswordText.getText().toString();

        String confirmPassword = activity.confirmControlPasswordText.getText().toString();

        String verifyCode = activity.controlSettingMessageText.getText().toString();

        // The phone comes from the stored login, not from the form, so the user cannot change it
        // on this screen.
        String phone = AppPreferences.getCurrentUserPhone();

        // 格式校验
        String errorMsg = ControlResetActivity.checkInput(loginPassword, vin,
                newPassword, confirmPassword, phone, verifyCode);
        // Any non-blank message, whether null-safe or whitespace-only, counts as passing only when
        // it is blank. A blank or null result lets the task start.
        if (StringUtils.isNotBlank(errorMsg))
        {
            Toast.makeText(hostActivity, errorMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        
        try
        {
            // hostActivity is passed both as the task's Context and as the Activity used for its
            // toasts and finish.
            new ResetPasswordTask(this, hostActivity, newPassword, loginPassword, vin, verifyCode, phone, hostActivity)
                    .execute();
        } catch (Exception ex)
        {
            // Catches any exception thrown while the task is built or started, so the click
            // handler itself does not throw.
            LogUtils.error("", "");
        }
    }

}
