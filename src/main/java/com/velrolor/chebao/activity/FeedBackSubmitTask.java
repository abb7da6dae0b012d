/*
 * Sends the user's feedback text and contact details in the background. On success it shows a
 * non-cancelable confirmation dialog whose OK button closes the feedback screen; on failure it
 * shows a short toast.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.R;
import com.velrolor.chebao.dialog.ConfirmDialog;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.SuggestionService;
import com.velrolor.chebao.util.LogUtils;

final class FeedBackSubmitTask extends BaseAsyncTask {
    private final String content;
    private final String contact;
    final FeedBackActivity activity;
    FeedBackSubmitTask(FeedBackActivity activity,
                       final Context context, final String content,
                       final String contact) {
        super(context);
        this.activity=activity;
        this.content=content;
        this.contact=contact;
    }

    /**
     * Any exception from the service is logged and turns into false, so onPostExecute sees a
     * failure instead of an error.
     */
    private Boolean submitFeedback() {
        Boolean retObj = false;

        try {
            SuggestionService suggestionService = new SuggestionService();
            retObj = suggestionService.submitSuggestion(content, contact);
        } catch (Exception e) {
            LogUtils.error(FeedBackActivity.TAG, e.getMessage());
        }

        return retObj;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return submitFeedback();
    }

    @Override
    protected void onPostExecute(Object result) {
        Boolean rs = (Boolean) result;
        super.onPostExecute(rs);

        // A true result takes the dialog path; false shows the failure toast and leaves the screen
        // open.
        if (rs) {
            // 当提交成功的时候，返回上一个页面
            // 弹出提交成功对话框,
            final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
            // The dialog is not cancelable, so the screen closes only through the OK button
            // handled by FeedBackDialogListener.
            confirmDialog.setCancelable(false);
            confirmDialog.setTitle(activity.getString(R.string.tip));
            confirmDialog.setContent(activity.getString(R.string.feedback_submitted_succeeded));
            confirmDialog.setPositiveText(activity.getString(R.string.ok));
            // The listener gets this task so it can reach the activity to finish, and the dialog
            // so it can dismiss it.
            confirmDialog.setListener(new FeedBackDialogListener(this,confirmDialog));
            confirmDialog.show();
        } else {
            Toast.makeText(activity, R.string.feedback_submitted_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
