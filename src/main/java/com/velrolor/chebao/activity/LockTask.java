/*
 * Sends a lock or unlock command for the remote screen and updates the lock display on success,
 * choosing both from the current text of the lock button. The label is read twice: on the worker
 * thread to pick the command, and again in onPostExecute to pick the state to show. It must
 * therefore stay unchanged while the task runs. State 2 shows a failure toast, and any other
 * non-success state shows the Result's error text.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.ServerControl;
import com.velrolor.chebao.util.LogUtils;

import org.apache.commons.lang3.StringUtils;

final class LockTask extends BaseAsyncTask {
    
    final RemoteActivity activity;
    
    LockTask(RemoteActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return toggleLock();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Result reTem = (Result) result;
        super.onPostExecute(reTem);
        if (!activity.handleTimeoutError(reTem)) {
            if (reTem.getState() == 1) {
                // The same label that chose the command decides the display: while it reads 落锁,
                // the command sent was sendCode1, so success shows the locked state.
                if (StringUtils.equals(activity.lockText.getText(), "落锁")) {
                    RemoteActivity.showLocked(activity);
                } else {
                    RemoteActivity.showUnlocked(activity);
                }
            } else if (reTem.getState() == 2) {
                Toast.makeText(activity, "开启远程锁失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, reTem.getErrMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private Result toggleLock() {
        Result result = new Result();
        try {
            // 落锁 on the label selects sendCode1 and any other text selects sendCode2; the boolean
            // becomes success or failure, and an exception is logged under RemoteActivity.TAG and
            // stored as the error.
            if (StringUtils.equals(activity.lockText.getText(), "落锁")) {
                if (ServerControl.sendCode1()) {
                    result.setSuccess();
                } else {
                    result.setFailure();
                }
            } else {
                if (ServerControl.sendCode2()) {
                    result.setSuccess();
                } else {
                    result.setFailure();
                }
            }
        } catch (Exception e) {
            result.setError(e);
            LogUtils.error(RemoteActivity.TAG, e.getMessage());
        }
        return result;
    }
    
}
