/*
 * Asks for confirmation before logging out. The confirm and cancel listeners both get this object,
 * which gives them access to the index activity.
 */
package com.velrolor.chebao.activity;

import android.app.AlertDialog;
import android.view.View;

final class IndexLogoutClickListener implements View.OnClickListener {
    final IndexActivity activity;

    IndexLogoutClickListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is cleared here. Logout only happens if the positive button's listener runs.
        new AlertDialog.Builder(activity)
                .setTitle("注销")
                .setMessage("确定要注销当前用户吗?")
                .setPositiveButton("确定", new LogoutConfirmListener(this))
                .setNegativeButton("取消", new LogoutCancelListener(this))
                .show();
    }
}
