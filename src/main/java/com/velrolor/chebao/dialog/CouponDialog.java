/*
 * Lists coupons in a dialog and, on confirm, checks the checked ones before handing the list to
 * the paying activity. The adapter is given the same list object that onClick later scans. Only a
 * PayActivity context gets a response; with any other context the confirm button does nothing.
 */
package com.velrolor.chebao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.velrolor.chebao.R;
import com.velrolor.chebao.activity.PayActivity;
import com.velrolor.chebao.bean.Coupon;
import com.velrolor.chebao.module.user.CouponAdapter;

import java.util.List;

public class CouponDialog extends Dialog implements View.OnClickListener{
    private static final String TAG = CouponDialog.class.getSimpleName();
    private Context context;
    private List<Coupon> coupons;
    private CouponAdapter adapter;
    
    private ListView couponList;
    private Button confirmButton;
    
    public CouponDialog(Context context, List<Coupon> coupons) {
        super(context, R.style.ThemeDialog);
        this.context = context;
        this.coupons = coupons;
        setContentView(R.layout.dialog_coupon);
        couponList = (ListView) findViewById(R.id.coupon_list);
        confirmButton = (Button) findViewById(R.id.pay_confirm_btn);
        confirmButton.setOnClickListener(this);
        adapter =new CouponAdapter(this.context, this.coupons);
        couponList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (context instanceof PayActivity) {
            PayActivity payActivity =(PayActivity) context;
            int couponValue = 0;
            // Sums the values of checked coupons. At the first checked coupon flagged as in error,
            // it shows a toast and returns without dismissing.
            for (Coupon coupon:coupons) {
                if (coupon.isChecked()) {
                    couponValue += coupon.getValue();
                    if (coupon.isError()) {
                        Toast.makeText(context, "现金券金额不能超过券的可用额度", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
            }
            // The sum must not exceed the fee. For example, checked coupons of 20 and 30 against a
            // fee of 40 give 50, which is more than 40, so the dialog stays open. When the sum
            // fits, the whole list is passed on, checked or not.
            if (couponValue > payActivity.getFee()) {
                Toast.makeText(context, "现金券总金额不能超过"+payActivity.getFee()+"元", Toast.LENGTH_LONG).show();
            } else {
                payActivity.applyCoupons(coupons);
                dismiss();
            }
        }
    }
    

}
