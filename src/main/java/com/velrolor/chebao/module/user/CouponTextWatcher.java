/*
 * Checks each edit of one coupon row's value field against that coupon's maximum. An accepted
 * value is written back into the coupon, and a value above the maximum marks an error on both the
 * coupon and the field.
 */
package com.velrolor.chebao.module.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.velrolor.chebao.bean.Coupon;
import com.velrolor.chebao.util.ValueUtils;

final class CouponTextWatcher implements TextWatcher {
    private final Coupon coupon;

    private final EditText valueField;

    final CouponAdapter owner;

    CouponTextWatcher(CouponAdapter couponAdapter, Coupon coupon,
                      EditText valueField) {
        owner = couponAdapter;
        this.coupon = coupon;
        this.valueField = valueField;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // ValueUtils.toInt turns the typed text into an int, which is then only compared and
        // stored.
        int value = ValueUtils.toInt(s);
        // A value equal to the maximum is accepted. With a maximum of 50, typing 50 is stored,
        // while 51 sets the error and leaves the stored value unchanged.
        if (value > this.coupon.getMaxValue()) {
            this.valueField.setError("填写值不能超过" + this.coupon.getMaxValue());
            this.coupon.setError(true);
        } else {
            this.coupon.setValue(value);
            this.coupon.setError(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s,
                                        int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s,
                                    int start, int before, int count) {
    }
}
