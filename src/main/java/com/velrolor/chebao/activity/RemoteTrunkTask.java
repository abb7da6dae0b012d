/*
 * Sends the open-trunk or close-trunk command off the UI thread and swaps the trunk labels on
 * success. The command follows the action label trunkText, while the display update follows the
 * status label trunkSwitchText. StatusQueryTask writes these two as a matching pair, which keeps
 * both choices in step. State 2 and error results leave both labels unchanged and only show a
 * toast.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.service.ServerControl;
import com.velrolor.chebao.util.LogUtils;

import org.apache.commons.lang3.StringUtils;

final class RemoteTrunkTask extends BaseAsyncTask {
    
    final RemoteActivity activity;
    
    RemoteTrunkTask(RemoteActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return toggleTrunk();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Result resultTem = (Result) result;
        super.onPostExecute(resultTem);
        if (!activity.handleTimeoutError(resultTem)) {
            if (resultTem.getState() == 1) {
                // On success the label pair is swapped: status 已开启 becomes 已关闭 with the action
                // 开启后备箱, and any other status becomes 已开启 with 关闭后备箱.
                if (StringUtils.equals(activity.trunkSwitchText.getText(), "已开启")) {
                    activity.trunkSwitchText.setText("已关闭");
                    activity.trunkText.setText("开启后备箱");
                } else {
                    activity.trunkSwitchText.setText("已开启");
                    activity.trunkText.setText("关闭后备箱");
                }
            } else if (resultTem.getState() == 2) {
                Toast.makeText(activity, "开启远程后备箱失败", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, resultTem.getErrMsg(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private Result toggleTrunk() {
        Result result = new Result();
        try {
            // Action label 开启后备箱 selects sendCode7 and any other text selects sendCode8; false
            // from the server is a failure, and an exception is logged under RemoteActivity.TAG
            // and kept as the error.
            if (StringUtils.equals(activity.trunkText.getText(), "开启后备箱")) {
                if (ServerControl.sendCode7()) {
                    result.setSuccess();
                } else {
                    result.setFailure();
                }
            } else {
                if (ServerControl.sendCode8()) {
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
