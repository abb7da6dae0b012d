/*
 * Click listener that makes the given activity act as if the back key were pressed; the
 * PassWordActivity owner is kept but not read here.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.view.View;

final class BackListener implements View.OnClickListener {
    BackListener(PassWordActivity owner, Activity activity) {
      this.owner = owner;
      this.activity = activity;
    }

    public final void onClick(View view) {
      this.activity.onBackPressed();
    }

    private final Activity activity;
    final PassWordActivity owner;
  }
