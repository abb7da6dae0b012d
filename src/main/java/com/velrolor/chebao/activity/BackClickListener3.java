/*
 * Back-button listener for the control password reset screen. A click calls onBackPressed on the
 * host activity given at construction, not on the ControlResetActivity that is also stored.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;

/**
 * 重设控制密码界面上的返回按钮监听器
 */
final class BackClickListener3 implements View.OnClickListener
{
    /**
     * onClick does not read this field. It is kept only so code that holds the listener can reach
     * the reset screen.
     */
    final ControlResetActivity activity;
    
    private final Activity hostActivity;

    /**
     * @param controlResetActivity
     *            宿主Activity
     * @param hostActivity
     *            点击后执行返回操作的Activity
     */
    BackClickListener3(ControlResetActivity controlResetActivity, Activity hostActivity)
    {
        this.activity = controlResetActivity;

        this.hostActivity = hostActivity;
    }

    /**
     * 返回按钮的点击反馈
     */
    @Override
    public void onClick(View v)
    {
    	hostActivity.onBackPressed();
    }

}
