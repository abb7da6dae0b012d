/*
 * Caches one advice row's title text and unread badge views.
 */
package com.velrolor.chebao.module.user;

import android.widget.ImageView;
import android.widget.TextView;

final class AdviceViewHolder {
    TextView titleText;
    ImageView newBadge;
}
