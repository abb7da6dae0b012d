/*
 * Background task that fetches the user's car list and binds it to the activity's list view on the
 * UI thread. The CarInfoAdapter and the CarItemClickListener share the same list. On error the
 * task logs it and yields an empty list, so the view is still bound, with no rows.
 */
package com.velrolor.chebao.activity;

import android.content.Context;

import com.velrolor.chebao.service.UserCarApi;
import com.velrolor.chebao.bean.CarInfo;
import com.velrolor.chebao.module.contorl.BaseAsyncTask;
import com.velrolor.chebao.module.user.CarInfoAdapter;
import com.velrolor.chebao.util.LogUtils;

import java.util.Collections;
import java.util.List;

final class LoadCarListTask extends BaseAsyncTask {
    final CarListActivity activity;
    
    LoadCarListTask(CarListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.loadCars();
    }

    private List<CarInfo> loadCars() {
        List<CarInfo> carList;
        try {
            carList = UserCarApi.findCars();
        } catch (Exception e) {
            LogUtils.error(CarListActivity.className, e.getMessage());
            // An empty list rather than null means onPostExecute can bind the adapter and listener
            // with zero rows.
            carList = Collections.emptyList();
        }
        return carList;
    }

    @Override
    protected void onPostExecute(Object obj) {
        List<CarInfo> carList = (List<CarInfo>) obj;
        super.onPostExecute(carList);

        CarInfoAdapter carAdapter = new CarInfoAdapter(this.activity, carList);
        activity.carList.setAdapter(carAdapter);
        activity.carList.setOnItemClickListener(new CarItemClickListener(this, carList));
    }
}
