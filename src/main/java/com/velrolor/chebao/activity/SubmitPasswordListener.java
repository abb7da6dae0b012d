/*
 * Handles the submit click on a PassWordActivity. When the password and confirmation texts match,
 * it builds a User from the owner's phone number and the encrypted password and starts a
 * RegisterTask with the owner's userSession as its account API. Otherwise it toasts that the
 * passwords differ.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.velrolor.chebao.bean.User;
import com.velrolor.chebao.util.LogUtils;
import com.velrolor.chebao.util.PasswordCipher;

final class SubmitPasswordListener implements View.OnClickListener {
    SubmitPasswordListener(PassWordActivity owner, Activity activity) {
      this.owner = owner;
      this.activity = activity;
    }

    public final void onClick(View view) {
      User user = new User();
      user.setPhoneNum(String.valueOf(this.owner.phoneNum));
      String password = String.valueOf(this.owner.passwordInput.getText());
      // Both texts go through String.valueOf, so they are compared as plain strings.
      if (password.equals(String.valueOf(this.owner.confirmInput
          .getText())))
        try {
          user.setPassword(PasswordCipher.encrypt(password));
          new RegisterTask(this.activity, this.owner.userSession)
              .execute(new User[] { user });
          return;
        } catch (Exception e) {
          // An encryption error is only logged; no task starts and no toast appears.
          LogUtils.error("", "加密出错");
          return;
        }
      Toast.makeText(this.owner, "密码不一致", Toast.LENGTH_LONG).show();
    }

    private final Activity activity;
    final PassWordActivity owner;
  }
