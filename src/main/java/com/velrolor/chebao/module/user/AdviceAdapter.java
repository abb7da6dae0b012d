/*
 * Backs a list of advice messages with one row per message, showing its title and a badge while
 * the message is unread. Selected rows are tracked by position in a SparseBooleanArray:
 * toggleChecked and clearChecked change it and refresh the list, and getView paints selected rows
 * light blue. Removals go through removeAdvice, so the shared list and the displayed rows stay in
 * step.
 */
package com.velrolor.chebao.module.user;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.reveiver.AdviceMessage;

import java.util.List;

public final class AdviceAdapter extends ArrayAdapter {
    private List<AdviceMessage> advices;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds only positions marked true, and a missing key reads as false, so unchecked rows need
     * no entry. Keys are row positions, and removeAdvice leaves them as they are.
     */
    private SparseBooleanArray checkedItems = new SparseBooleanArray();

    public AdviceAdapter(Context context,
                         List<AdviceMessage> advices) {
        // The same list is passed to ArrayAdapter and kept in advices, so both see any removal
        // made here.
        super(context, R.layout.activity_advice_list_item, advices);
        this.context = context;
        this.advices = advices;
        this.inflater = LayoutInflater.from(context);
    }

    public final SparseBooleanArray getCheckedItems() {
        return this.checkedItems;
    }

    public final AdviceMessage getAdvice(int i) {
        return this.advices.get(i);
    }

    public final void removeAdvice(AdviceMessage advice) {
        this.advices.remove(advice);
        notifyDataSetChanged();
    }

    public final void clearChecked() {
        // Replaces the array rather than clearing it, so a caller still holding an earlier
        // getCheckedItems result keeps the old selection.
        this.checkedItems = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public final void toggleChecked(int i) {
        boolean contain = this.checkedItems.get(i);
        if (contain) { // 如果已经被选中，则设为不选中
            this.checkedItems.delete(i);
        } else { // 否则，设为选中
            this.checkedItems.put(i, true);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.advices.size();
    }

    @Override
    public final Object getItem(int i) {
        return getAdvice(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position is used as the id.
        return i;
    }

    @Override
    public final View getView(int i, View v, ViewGroup vg) {
        AdviceMessage advice = this.advices.get(i);
        AdviceViewHolder holder = null;
        // A new row caches its title and badge views in a holder tag. A recycled row takes them
        // back from the tag and is rebound below like a new one.
        if (v == null) {
            v = inflater.inflate(R.layout.activity_advice_list_item, null);
            holder = new AdviceViewHolder();
            v.setTag(holder);
            holder.titleText = (TextView) v.findViewById(R.id.advice_title);
            holder.newBadge = (ImageView) v.findViewById(R.id.advice_new);
        } else {
            holder = (AdviceViewHolder) v.getTag();
        }
        // The background is set in both branches because a recycled row would otherwise keep the
        // colour from its previous position.
        boolean checked = this.checkedItems.get(i);
        if (checked) {
            v.setBackgroundColor(v.getResources().getColor(R.color.blue_light));
        } else {
            v.setBackgroundColor(v.getResources().getColor(R.color.white));
        }
        holder.titleText.setText(advice.getTitle());
        // The badge is also set in both branches, for the same reason.
        if (advice.isRead()) {
            holder.newBadge.setVisibility(View.GONE);
        } else {
            holder.newBadge.setVisibility(View.VISIBLE);
        }
        return v;
    }

    @Override
    public final void remove(Object o) {
        removeAdvice((AdviceMessage) o);
    }
}
