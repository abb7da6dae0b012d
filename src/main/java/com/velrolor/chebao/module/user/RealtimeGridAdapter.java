/*
 * Shows four fixed vehicle readings in a grid: mileage, voltage, ACC status and anti-theft status.
 * Each reading is a RealtimeItem subclass with its own icon. updateItemValue changes a reading's
 * text by index but does not notify, so a redraw needs a separate notifyDataSetChanged. Each bound
 * cell gets a RealtimeDividerDrawable background that draws its lines from the cell index.
 */
package com.velrolor.chebao.module.user;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.module.contorl.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public final class RealtimeGridAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<RealtimeItem> items;

    public RealtimeGridAdapter(Activity activity) {
        this.items = new ArrayList<RealtimeItem>();
        this.activity = activity;
        // The order of these adds fixes the indices that updateItemValue takes: 0 mileage, 1
        // voltage, 2 ACC, 3 anti-theft.
        this.items.add(new MileageItem(this, "行驶里程"));
        this.items.add(new BatteryItem(this, "汽车电压"));
        this.items.add(new AccStatusItem(this, "ACC状态"));
        this.items.add(new AntiTheftItem(this, "防盗状态"));
    }

    public final void updateItemValue(int i, String s) {
        this.items.get(i).setValue(s);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        // Returns the position boxed as an Integer, not the RealtimeItem.
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View v, ViewGroup vg) {
        View view = null;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(this.activity);
            // Inflating against the parent without attaching gives the cell the parent's layout
            // params.
            view = inflater.inflate(R.layout.realtime_grid_item, vg, false);
        } else {
            view = v;
        }
        ImageView icon = (ImageView) ViewFinder.get(view, R.id.iv_item);
        TextView name = (TextView) ViewFinder.get(view, R.id.tv_name);
        TextView value = (TextView) ViewFinder.get(view, R.id.tv_value);
        RealtimeItem item = this.items.get(i);
        icon.setBackgroundResource(item.getIconRes());
        name.setText(item.getTitle());
        value.setText(item.getValue());
        // A new divider is built on every bind because it holds the row index.
        Paint linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        RealtimeDividerDrawable divider = new RealtimeDividerDrawable(this, view, i, linePaint);
        view.setBackground(divider);
        return view;
    }
}
