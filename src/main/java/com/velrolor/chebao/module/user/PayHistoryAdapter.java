/*
 * Lists payment history records. Each row shows the plate number and agent name on the left and
 * the creation time and coupon payment fee on the right. addHistory appends further records to the
 * held list and refreshes the display.
 */
package com.velrolor.chebao.module.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.bean.PayHistory;

import java.util.List;

public final class PayHistoryAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is kept and extended in place by addHistory, so it must support addAll.
     */
    private List<PayHistory> payHistories;

    public PayHistoryAdapter(Context context,
                             List<PayHistory> payHistories) {
        this.context = context;
        this.payHistories = payHistories;
    }

    public final void addHistory(List<PayHistory> payHistories) {
        this.payHistories.addAll(payHistories);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.payHistories.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.payHistories.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    @Override
    public final View getView(int i, View v, ViewGroup vg) {
        View view = null;
        PayHistoryViewHolder holder = null;
        PayHistory payHistory = (PayHistory) getItem(i);
        // A new row inflates the layout and caches its four text views in a holder tag. A recycled
        // row is cast to LinearLayout and reuses that tag.
        if (v == null) {
            try {
                view = View.inflate(this.context, R.layout.pay_history_list_item, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder = new PayHistoryViewHolder(this);
            holder.leftTopText = (TextView) view.findViewById(R.id.left_top_text_view);
            holder.leftBottomText = (TextView) view.findViewById(R.id.left_bottom_text_view);
            holder.rightTopText = (TextView) view.findViewById(R.id.right_top_text_view);
            holder.rightBottomText = (TextView) view.findViewById(R.id.right_bottom_text_view);
            view.setTag(holder);
        } else {
            view = (LinearLayout) v;
            holder = (PayHistoryViewHolder) view.getTag();
        }
        holder.leftTopText.setText(payHistory.getPlateNbr());
        holder.leftBottomText.setText(payHistory.getAgentName());
        holder.rightTopText.setText(payHistory.getCreateTime());
        // The fee is concatenated with the yuan suffix, so 15 shows as 15元.
        holder.rightBottomText.setText(payHistory.getCouponPayFee() + "元");
        return view;
    }
}
