/*
 * Acts as both the adapter and the item-click listener of a ListView shown in a PopupWindow.
 * Entries added with addItem fill the list. handle builds the popup on its first call and reuses
 * it afterwards. A click looks up the entry at the clicked position, closes the popup and passes
 * that entry to the MenuItemListener.
 */
package com.velrolor.chebao.module.contorl.menu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrolor.chebao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup menu: handle(anchor) shows the added entries under the anchor; picking one tells the
 * listener and closes the popup.
 */
public class ClickHandler extends BaseAdapter implements AdapterView.OnItemClickListener {

    private final Context context;
    private final List<MenuItem2> items = new ArrayList<MenuItem2>();
    private MenuItemListener listener;
    /**
     * Built lazily by handle and then kept, so later handle calls reuse one window.
     */
    private PopupWindow popup;

    public ClickHandler(Context context) {
        this.context = context;
    }

    public void addItem(MenuItem2 item) {
        items.add(item);
    }

    public void setOnItemClickListener(MenuItemListener listener) {
        this.listener = listener;
    }

    public void handle(View anchor) {
        if (popup == null) {
            ListView list = (ListView) LayoutInflater.from(context).inflate(R.layout.popup_menu, null);
            list.setAdapter(this);
            list.setOnItemClickListener(this);
            // The width is 180 dp in pixels (360 at density 2.0). The last argument makes the
            // popup focusable, so it receives touches and the back key.
            popup = new PopupWindow(list, (int) (180 * context.getResources().getDisplayMetrics().density),
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
            popup.setOutsideTouchable(true);
        }
        popup.showAsDropDown(anchor);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is dismissed before the listener runs, so a listener that opens another window
        // finds it already closed.
        popup.dismiss();
        if (listener != null) {
            listener.onMenuItemSelected(items.get(position));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Rows are reused through convertView. Icon and title are set on every call, so a reused
        // row never shows an old entry.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.popup_menu_item, parent, false);
        }
        MenuItem2 item = items.get(position);
        ((ImageView) v.findViewById(R.id.popup_menu_icon)).setImageResource(item.iconResId);
        ((TextView) v.findViewById(R.id.popup_menu_title)).setText(item.title);
        return v;
    }
}
