package com.velrolor.chebao.module.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.velrolor.chebao.R;
import com.velrolor.chebao.bean.Coupon;

import java.util.List;

/**
 * Lists coupons with a type label, an editable value and its maximum.
 */
public class CouponAdapter extends BaseAdapter {
    private static final String TAG = CouponAdapter.class.getSimpleName();
    private Context context;
    private List<Coupon> coupons;

    public CouponAdapter(Context context,
                         List<Coupon> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        CouponViewHolder holder = null;
        Coupon coupon = coupons.get(position);
        // A newly inflated row gets its views looked up; a recycled row reuses them and is bound
        // to this position's coupon like a new one.
        if (convertView == null) {
            view = View.inflate(context, R.layout.dialog_coupon_list_item, null);
            holder = new CouponViewHolder();
            view.setTag(holder);
            holder.checkButton = (ImageButton) view.findViewById(R.id.check_btn);
            holder.typeText = (TextView) view.findViewById(R.id.coupon_type);
            holder.valueField = (EditText) view.findViewById(R.id.coupon_value);
            holder.maxText = (TextView) view.findViewById(R.id.coupon_max);
            holder.checkButton.setBackground(context.getResources().getDrawable(R.drawable.select));
        } else {
            view = convertView;
            holder = (CouponViewHolder) view.getTag();
        }
        // The watcher is attached before setText below, so the initial value also passes the
        // max check and is written back to the coupon. The row's watcher for its earlier coupon
        // goes first, so edits reach only this coupon.
        holder.valueField.removeTextChangedListener(holder.watcher);
        holder.watcher = new CouponTextWatcher(this, coupon, holder.valueField);
        holder.valueField.addTextChangedListener(holder.watcher);
        String typeName = "";
        // Type "0" gets the general coupon label, "1" the directed coupon label, and any other
        // type an empty label.
        if ("0".equals(coupon.getType())) {
            typeName = "通用券";
        } else if ("1".equals(coupon.getType())) {
            typeName = "定向券";
        }
        holder.typeText.setText(typeName);
        holder.valueField.setHint("0");
        holder.valueField.setText(coupon.getValue() + "");
        holder.maxText.setText("/" + coupon.getMaxValue());
        return view;
    }
}
