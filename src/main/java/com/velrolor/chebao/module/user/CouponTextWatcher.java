package com.velrolor.chebao.module.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.velrolor.chebao.bean.Coupon;
import com.velrolor.chebao.util.ValueUtils;

/**
 * Writes edits back to its coupon and rejects values above the coupon's max.
 */
final class CouponTextWatcher implements TextWatcher {
    private final Coupon coupon;

    private final EditText valueField;

    final CouponAdapter owner;

    CouponTextWatcher(CouponAdapter couponAdapter, Coupon paramCoupon,
                      EditText paramEditText) {
        owner = couponAdapter;
        coupon = paramCoupon;
        valueField = paramEditText;
    }

    @Override
    public final void afterTextChanged(Editable paramEditable) {
        int value = ValueUtils.toInt(paramEditable);
        // Over the max, the error is shown and flagged but the coupon keeps its last accepted
        // value. With max 50, 60 is rejected and 50 is stored.
        if (value > this.coupon.getMaxValue()) {
            this.valueField.setError("填写值不能超过" + this.coupon.getMaxValue());
            this.coupon.setError(true);
        } else {
            this.coupon.setValue(value);
            this.coupon.setError(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence paramCharSequence,
                                        int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public final void onTextChanged(CharSequence paramCharSequence,
                                    int paramInt1, int paramInt2, int paramInt3) {
    }
}
