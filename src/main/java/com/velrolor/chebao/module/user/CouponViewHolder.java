package com.velrolor.chebao.module.user;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Caches one coupon row's check button, type, value field and max label.
 */
final class CouponViewHolder {
    ImageButton checkButton;
    TextView typeText;
    EditText valueField;
    TextView maxText;
}
