/*
 * Dialog listener that ignores which button was pressed: any button wired to it starts a
 * SaveAccountTask to add the typed number to the car.
 */
package com.velrolor.chebao.activity;

import android.content.DialogInterface;

final class NewAccountConfirmListener implements DialogInterface.OnClickListener {
    final CarNewAccountSetting activity;
    
    NewAccountConfirmListener(CarNewAccountSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new SaveAccountTask(this, this.activity).execute();
    }
}
