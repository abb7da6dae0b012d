/*
 * Caches the fee and agent name views of one agent coupon row.
 */
package com.velrolor.chebao.module.user;

import android.widget.TextView;

final class WalletViewHolder {
    TextView feeText;
    TextView agentNameText;
}
