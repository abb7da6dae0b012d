/*
 * Feeds a ViewPager with one plain ImageView page per car, using the car list read from
 * AppPreferences when the adapter is created. Pages carry only a background drawable. Callers map
 * the current page to a car through getCar and getCarCount. Each page object is the ImageView
 * itself, and isViewFromObject relies on that.
 */
package com.velrolor.chebao.module.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.bean.CarInfo;
import com.velrolor.chebao.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public final class CarPagerAdapter extends android.support.v4.view.PagerAdapter {
    private Context context;
    private List<ImageView> pageViews;
    /**
     * Read once at construction. refresh rebuilds the views from this same list.
     */
    private List<CarInfo> cars = AppPreferences.getCars();

    public CarPagerAdapter(Context context) {
        this.context = context;
        buildViews();
    }

    /**
     * Replaces the whole page list with one fresh ImageView per car, so an empty car list gives
     * zero pages.
     */
    private void buildViews() {
        pageViews = new ArrayList<>();
        for (int i = 0; i < cars.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.center_bg);
            pageViews.add(imageView);
        }
    }

    public final void refresh(){
        buildViews();
    }

    @Override
    public final int getCount() {
        return pageViews.size();
    }

    @Override
    public final int getItemPosition(Object object) {
        // POSITION_NONE is returned only when there are no pages.
        return ((pageViews != null) && (pageViews.size() == 0)) ? POSITION_NONE : super.getItemPosition(object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pageViews.get(position));
    }

    public final CarInfo getCar(int position) {
        return this.cars.get(position);
    }

    public final int getCarCount() {
        return this.cars.size();
    }
}
