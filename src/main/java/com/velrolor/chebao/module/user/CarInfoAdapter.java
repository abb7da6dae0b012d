/*
 * Shows the user's cars in a list, one row per CarInfo with a license line and a model name line.
 * Each inflated row finds its views once and keeps them in a CarViewHolder tag for reuse.
 */
package com.velrolor.chebao.module.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.bean.CarInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class CarInfoAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads that
     * list directly.
     */
    private List<CarInfo> cars = new ArrayList<CarInfo>();

    public CarInfoAdapter(Context context, List<CarInfo> cars) {
        this.context = context;
        this.cars = cars;
    }

    @Override
    public final int getCount() {
        return this.cars.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.cars.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View v, ViewGroup vg) {
        View view = null;
        TextView licenseText = null;
        TextView modelNameText = null;
        CarViewHolder holder = null;
        CarInfo car = this.cars.get(i);
        // Both branches leave licenseText and modelNameText pointing at this row's views, so the
        // binding below serves new and recycled rows alike.
        if (v == null) {
            view = View.inflate(this.context, R.layout.car_setting_info_list_item, null);
            licenseText = (TextView) view.findViewById(R.id.car_license);
            modelNameText = (TextView) view.findViewById(R.id.car_modelName);
            holder = new CarViewHolder();
            holder.licenseText = licenseText;
            holder.modelNameText = modelNameText;
            view.setTag(holder);
        } else {
            view = v;
            holder = (CarViewHolder) view.getTag();
            licenseText = holder.licenseText;
            modelNameText = holder.modelNameText;
        }
        // StringUtils.isBlank treats null, empty and whitespace-only text as blank, so a car
        // without a plate number shows its getSubVin value instead.
        licenseText.setText(StringUtils.isBlank(car.getPlate_nbr()) ? car.getSubVin() : car.getPlate_nbr());
        modelNameText.setText(car.getModelName());
        return view;
    }
}
