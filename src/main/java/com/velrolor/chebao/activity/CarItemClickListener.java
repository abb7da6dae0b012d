/*
 * Item click listener for the car list: it packs the tapped row's CarInfo into an Intent that
 * opens CarInfoSettingActivity for that car.
 */
package com.velrolor.chebao.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velrolor.chebao.bean.CarInfo;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

final class CarItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * LoadCarListTask passes the same list instance to the adapter, so a row position indexes the
     * matching CarInfo.
     */
    private final List carList;
    final LoadCarListTask task;
    
    CarItemClickListener(LoadCarListTask task, List carList) {
        this.task = task;
        this.carList = carList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.task.activity, CarInfoSettingActivity.class);
        CarInfo car = (CarInfo) this.carList.get(position);
        intent.putExtra("vin", car.getVin());
        // A null, empty or whitespace-only plate number falls back to getSubVin for the label sent
        // to the settings screen.
        intent.putExtra("plateNbr", StringUtils.isBlank(car.getPlate_nbr()) ? car.getSubVin() : car.getPlate_nbr());
        intent.putExtra("modelName", car.getModelName());
        this.task.activity.startActivity(intent);
    }
}
