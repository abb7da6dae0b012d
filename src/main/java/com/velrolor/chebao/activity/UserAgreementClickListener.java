/*
 * When clicked, opens the user agreement screen on top of the register screen, which is not
 * finished.
 */
package com.velrolor.chebao.activity;

import android.content.Intent;
import android.view.View;

final class UserAgreementClickListener implements View.OnClickListener {
    UserAgreementClickListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, UserAgreementActivity.class);
        this.activity.startActivity(intent);
    }

    final UserRegisterActivity activity;
}
