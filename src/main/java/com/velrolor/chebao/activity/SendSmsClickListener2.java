/*
 * Sends the registration SMS code on click. With a blank phone field it only shows a toast.
 * Otherwise it starts SendSmsTask2, which reads the phone number from the same activity field when
 * it runs.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import org.apache.commons.lang3.StringUtils;

final class SendSmsClickListener2 implements View.OnClickListener {
    SendSmsClickListener2(UserRegisterActivity activity, Activity host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if (StringUtils.isBlank(this.activity.phoneEditText.getText())) {
            Toast.makeText(this.activity, "请输入手机号码", Toast.LENGTH_LONG).show();
        } else {
            (new SendSmsTask2(this, this.activity, this.host)).execute(new Void[0]);
        }

    }

    final UserRegisterActivity activity;
    private final Activity host;
}
