/*
 * Caches one phone row's delete button and number text view.
 */
package com.velrolor.chebao.module.user;

import android.widget.Button;
import android.widget.TextView;

final class PhoneViewHolder {
    Button deleteButton;
    TextView phoneText;
}
