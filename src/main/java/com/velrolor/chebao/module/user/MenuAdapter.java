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

/**
 * Grid adapter for a fixed six-entry menu. Each cell takes its title, icon and badge from its
 * GridMenuItem.
 */
public final class MenuAdapter extends BaseAdapter {

    final Activity activity;

    final List<GridMenuItem> items = new ArrayList<GridMenuItem>();

    /**
     * The order of these adds sets grid positions 0 to 5. GridClickListener finds items by
     * position, so reordering changes what each cell opens.
     */
    public MenuAdapter(Activity activity) {
        this.activity = activity;
        items.add(new RealTimeMenuItem(this));
        items.add(new TripMenuItem(this));
        items.add(new RemoteMenuItem(this));
        items.add(new ComfortMenuItem(this));
        items.add(new CareMenuItem(this));
        items.add(new FaultMenuItem(this));
    }

    /**
     * Returns the live list, not a copy. A badge changed through setBadgeCount shows only after the
     * grid redraws.
     */
    public List<GridMenuItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // Passes parent with attachToRoot false so the grid's layout params apply without
            // attaching the view here.
            v = LayoutInflater.from(activity).inflate(R.layout.grid_item, parent, false);
        }

        // 菜单项名称
        TextView title = ViewFinder.find(v, R.id.tv_item);
        // 菜单项图标
        ImageView icon = ViewFinder.find(v, R.id.iv_item);

        icon.setBackgroundResource(items.get(position).getIconRes());
        title.setText(items.get(position).getTitle());

        Paint linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);

        // The listener and background are rebuilt on every bind, so a recycled cell picks up its
        // new position.
        v.setOnClickListener(new GridClickListener(this, position, v));
        v.setBackground(new DividerDrawable(this, v, position, linePaint));

        TextView tvBadge = ViewFinder.find(v, R.id.tv_badge);
        GridMenuItem menuItem = items.get(position);
        // A badge count of 0 hides the badge, and 3 shows "3". INVISIBLE keeps
        // the badge's space in the layout.
        if (menuItem.getBadgeCount() != 0) {
            tvBadge.setVisibility(View.VISIBLE);
            tvBadge.setText(menuItem.getBadgeCount() + "");
        } else {
            tvBadge.setVisibility(View.INVISIBLE);
            tvBadge.setText("0");
        }

        return v;
    }
}
