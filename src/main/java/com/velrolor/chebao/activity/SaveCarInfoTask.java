/*
 * Background task that saves the engine number, registration date and plate for the activity's
 * vin, using values captured when the task is built. On success it updates the plate on screen and
 * in the car record cached by AppPreferences. Either way, a toast reports the outcome.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.widget.Toast;

import com.velrolor.chebao.service.UserCarApi;
import com.velrolor.chebao.bean.CarInfo;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.AppPreferences;
import com.velrolor.chebao.util.LogUtils;

final class SaveCarInfoTask extends BaseAsyncTask {
    private final String engineId;
    private final String regDate;
    private final String plateNbr;
    final CarInfoSettingActivity activity;

    /**
     * The values are passed in, not read from the edit fields later, so the task saves what was on
     * screen when it was created.
     */
    SaveCarInfoTask(CarInfoSettingActivity activity, Context context, String engineId, String regDate, String plateNbr) {
        super(context);
        this.activity = activity;
        this.engineId = engineId;
        this.regDate = regDate;
        this.plateNbr = plateNbr;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.saveCarInfo();
    }
    
    private Boolean saveCarInfo() {
        Boolean saved = false;
        try {
            // The API takes the arguments as vin, plate, engine, date, unlike the constructor's
            // engine, date, plate order.
            saved = UserCarApi.saveCarInfo(activity.vin, this.plateNbr, this.engineId, this.regDate);
        } catch (Exception e) {
            LogUtils.error(CarInfoSettingActivity.class.getSimpleName(), e.getMessage());
            saved = false;
        }
        return saved;
    }

    @Override
    protected void onPostExecute(Object obj) {
        Boolean saved = (Boolean) obj;
        super.onPostExecute(saved);
        // On success the shown plate and the cached CarInfo take the plate that was sent.
        if (saved) {
            activity.plateNbrText.setText(this.plateNbr);
            CarInfo car = AppPreferences.getCarByVin(activity.vin);
            // A car that is missing from the cache is skipped; only the server copy and the plate
            // text change then.
            if (car != null)
            {
                car.setPlate_nbr(this.plateNbr);
                AppPreferences.updateCar(car);
            }
            Toast.makeText(activity, "车辆信息修改成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "车辆信息修改失败", Toast.LENGTH_LONG).show();
        }
    }
}
