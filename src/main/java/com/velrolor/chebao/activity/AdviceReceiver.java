/*
 * Listens for broadcasts and asks the owning MineActivity to refresh its advice badge when the
 * action matches the ADVICE push type's action; any other action is ignored.
 */
package com.velrolor.chebao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrolor.chebao.reveiver.PushType;

import org.apache.commons.lang3.StringUtils;

final class AdviceReceiver extends BroadcastReceiver {
    AdviceReceiver(MineActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // StringUtils.equals accepts a null action and treats it as no match.
      if (StringUtils.equals(action, PushType.ADVICE.getAction())) {
        activity.refreshAdviceBadge();
      }
    }

    final MineActivity activity;
  }
