/*
 * Background task that fetches one car's details by the activity's vin. On the UI thread it fills
 * the engine number, registration date and plate fields from the JSON reply. A failed or blank
 * reply shows an error toast instead and leaves the confirm button's visibility unchanged.
 */
package com.velrolor.chebao.activity;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.velrolor.chebao.service.UserCarApi;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.util.JsonUtils;
import com.velrolor.chebao.util.LogUtils;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

final class LoadCarInfoTask extends BaseAsyncTask {
    final CarInfoSettingActivity activity;

    LoadCarInfoTask(CarInfoSettingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.loadCarInfo();
    }

    private String loadCarInfo() {
        String carInfo;
        try {
            carInfo = UserCarApi.getCarInfo(activity.vin);
        } catch (Exception e) {
            LogUtils.error(CarInfoSettingActivity.class.getSimpleName(), e.getMessage());
            carInfo = null;
        }
        return carInfo;
    }

    @Override
    protected void onPostExecute(Object obj) {
        String carInfo = (String) obj;
        super.onPostExecute(carInfo);
        if (StringUtils.isNotBlank(carInfo)) {
            // The reply is parsed into a map of strings. A missing key yields null, which setText
            // shows as an empty field.
            Map<String, String> carInfoMap = JsonUtils.fromJson(Map.class, carInfo);
            activity.engineNoEdit.setText(carInfoMap.get("engine_id"));
            activity.purchaseDateEdit.setText(carInfoMap.get("reg_date"));
            activity.plateNbrEdit.setText(carInfoMap.get("plate_nbr"));
            // The confirm button is made visible only on this successful-load path.
            activity.confirmButton.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(activity, "获取车辆信息失败", Toast.LENGTH_LONG).show();
        }
    }
}
