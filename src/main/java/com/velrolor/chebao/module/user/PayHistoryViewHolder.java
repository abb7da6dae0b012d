/*
 * Caches the four corner text views of one payment history row and keeps the adapter that created
 * it.
 */
package com.velrolor.chebao.module.user;

import android.widget.TextView;

public final class PayHistoryViewHolder {
    TextView leftTopText;
    TextView leftBottomText;
    TextView rightTopText;
    TextView rightBottomText;
    final PayHistoryAdapter owner;

    public PayHistoryViewHolder(PayHistoryAdapter adapter) {
        owner = adapter;
    }
}
