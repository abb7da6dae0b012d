/*
 * Shows a list of strings as rows of dialog_list_item, one label per row. The caller's list is
 * read directly on each call, so it must not be null. A recycled row reuses the StringHolder
 * stored in its tag, and only the label text is rebound.
 */
package com.velrolor.chebao.module.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolor.chebao.R;

import java.util.List;

public final class StringAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;

	public StringAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the string itself; getView casts it back to String.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String str = (String) getItem(position);

		StringHolder holder = null;
		LinearLayout v = null;
		if (convertView != null) {
			// The cast needs the row's root view to be a LinearLayout; any other root type throws
			// ClassCastException here or at inflation.
			v = (LinearLayout) convertView;
			holder = (StringHolder) v.getTag();
		} else {
			v = (LinearLayout) View.inflate(context, R.layout.dialog_list_item,
					null);
			holder = new StringHolder(this);
			// Looked up once per inflated row; recycled rows read it from the holder.
			holder.label = (TextView) v.findViewById(R.id.item);
			v.setTag(holder);
		}
		holder.label.setText(str);
		return v;
	}
}
