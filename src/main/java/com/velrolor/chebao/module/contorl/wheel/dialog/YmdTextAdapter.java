/*
 * Shows a list of strings on a wheel for the year-month-day dialog, using the inflated wheel item
 * layout and its tempValue text view. The constructor's currentItem is the index drawn at the
 * selected size.
 */
package com.velrolor.chebao.module.contorl.wheel.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velrolor.chebao.module.contorl.wheel.adapter.AbstractWheelAdapter;

import java.util.ArrayList;

final class YmdTextAdapter extends AbstractWheelAdapter {


    final YmdWheelDialog dialog;
    ArrayList<String> items;

    /**
     * items is held by reference, so when the dialog refills its months or days list, the next
     * bind shows the new entries.
     */
    protected YmdTextAdapter(final YmdWheelDialog dialog, Context context, ArrayList items, int currentItem, int selectedTextSize, int normalTextSize) {
        super(context, currentItem, selectedTextSize, normalTextSize);
        this.dialog = dialog;
        this.items = items;
        this.useTempTextId();
    }

    @Override
    public final View getItemView(int index, View cachedView, ViewGroup parent) {
        return super.getItemView(index, cachedView, parent);
    }

    @Override
    protected final CharSequence getItemText(int index) {
        // Appending an empty string turns each element into a String; getItemView checks the range
        // before calling this.
        return items.get(index) + "";
    }

    @Override
    public final int getCount() {
        return items.size();
    }
}
