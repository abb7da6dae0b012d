package com.velrolor.chebao.module.user;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Caches one coupon row's check button, type, value field, max label and the value field's watcher.
 */
final class CouponViewHolder {
    ImageButton checkButton;
    TextView typeText;
    EditText valueField;
    TextView maxText;
    CouponTextWatcher watcher;
}
