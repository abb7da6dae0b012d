/*
 * Cancel handler for the logout dialog. It does nothing, so the session and screen stay as they
 * were.
 */
package com.velrolor.chebao.activity;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnClickListener {
    private final IndexLogoutClickListener parent;

    LogoutCancelListener(IndexLogoutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
