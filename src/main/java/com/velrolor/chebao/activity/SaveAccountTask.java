/*
 * Background task that adds the number typed in the activity's control number field as a user of
 * its car. On success it returns that number to the caller with RESULT_OK and closes the activity.
 * On failure nothing is shown and the activity stays open.
 */
package com.velrolor.chebao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velrolor.chebao.service.UserCarApi;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.LogUtils;

final class SaveAccountTask extends BaseAsyncTask {
    private String userNbr;
    final NewAccountConfirmListener listener;
    
    SaveAccountTask(NewAccountConfirmListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.saveAccount();
    }

    private Boolean saveAccount() {
        Boolean saved = false;
        // The number is captured in userNbr so onPostExecute returns exactly the number that was
        // sent.
        this.userNbr = this.listener.activity.controlNumberText.getText().toString();
        try {
            saved = UserCarApi.addUserToCar(this.listener.activity.vin, this.userNbr);
        } catch (Exception e) {
            LogUtils.error(CarNewAccountSetting.className, e.getMessage());
            saved = false;
        }
        return saved;
    }

    @Override
    protected void onPostExecute(Object obj) {
        boolean saved = (Boolean) obj;
        super.onPostExecute(saved);
        if (saved) {
            Intent intent = new Intent();
            // The caller reads the added number from the "userNbr" extra of the result Intent.
            intent.putExtra("userNbr", this.userNbr);
            this.listener.activity.setResult(Activity.RESULT_OK, intent);
            this.listener.activity.finish();
        }
    }
}
