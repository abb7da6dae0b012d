package com.velrolor.chebao.activity;

import android.content.Context;

import com.velrolor.chebao.bean.Result;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.module.contorl.pwd.PasswordDialog;
import com.velrolor.chebao.service.ServerControl;

/**
 * Asks the server whether a control password is needed. It then prompts for one or locks straight
 * away.
 */
final class PasswordCheckTask extends BaseAsyncTask {

    final RemoteActivity activity;
    /**
     * This flag is written in doInBackground and read in onPostExecute. It is meaningful only
     * after a successful query.
     */
    private boolean passwordRequired;

    PasswordCheckTask(RemoteActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return queryPasswordFlag();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Result resultTem = (Result) result;
        super.onPostExecute(resultTem);
        if (!activity.handleTimeoutError(resultTem)) {
            // Any state other than 1 shows nothing in this class.
            if (resultTem.getState() == 1) {
                if (passwordRequired) {
                    new PasswordDialog(activity, "请输入控制密码", 
                            new PasswordSubmitListener(this)).show();
                } else {
                    RemoteActivity.runExecuteTask(activity);
                }
            }
        }
    }

    private Result queryPasswordFlag() {
        Result result = new Result();
        try {
            passwordRequired = ServerControl.needsControlPassword();
            result.setSuccess();
        } catch (Exception e) {
            result.setError(e);
        }
        return result;
    }
    
}
