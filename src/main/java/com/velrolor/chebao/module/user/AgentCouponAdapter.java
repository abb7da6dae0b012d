/*
 * Lists agent coupon items. Each row shows the item's fee with a yuan suffix and its agent name,
 * is inflated from the wallet row layout and caches its views in a WalletViewHolder.
 */
package com.velrolor.chebao.module.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.bean.AgentCouponItem;

import java.util.List;

public class AgentCouponAdapter extends BaseAdapter {
    private static final String TAG = AgentCouponAdapter.class.getSimpleName();
    private Context context;
    private List<AgentCouponItem> items;

    public AgentCouponAdapter(Context context,
                              List<AgentCouponItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position. getView binds rows from items directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        WalletViewHolder holder = null;

        AgentCouponItem item = items.get(position);
        // A fresh row looks up its two text views once and keeps them in the tag, and a recycled
        // row takes them back from the tag.
        if (convertView == null) {
            view = View.inflate(context, R.layout.activity_wallet_list_item, null);
            holder = new WalletViewHolder();
            view.setTag(holder);
            holder.feeText = (TextView) view.findViewById(R.id.fee);
            holder.agentNameText = (TextView) view.findViewById(R.id.agentName);
        } else {
            view = convertView;
            holder = (WalletViewHolder) view.getTag();
        }

        // The fee is joined to the yuan suffix by concatenation, so a fee of 20 shows as 20元.
        holder.feeText.setText(item.getFee() + "元");
        holder.agentNameText.setText(item.getAgentName());
        return view;
    }
}
