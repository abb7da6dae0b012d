/*
 * Handles the confirmation dialog shown after feedback is submitted. OK dismisses it and closes
 * the feedback screen, while the negative button does nothing.
 */
package com.velrolor.chebao.activity;

import com.velrolor.chebao.dialog.ConfirmDialog;
import com.velrolor.chebao.dialog.ConfirmListener;

final class FeedBackDialogListener implements ConfirmListener {
    private final ConfirmDialog dialog;

     final FeedBackSubmitTask submitTask;

     FeedBackDialogListener(FeedBackSubmitTask submitTask, ConfirmDialog dialog) {
         this.submitTask=submitTask;
        this.dialog=dialog;
    }

    @Override
    public void onPositiveClick() {
        // 确定
         dialog.dismiss();
        // Reaches the feedback screen through the task that created this dialog.
        submitTask.activity.finish();
    }

    @Override
    public void onNegativeClick() {
    }

}
