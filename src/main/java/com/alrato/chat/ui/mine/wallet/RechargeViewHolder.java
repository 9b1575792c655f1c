/*
 * Caches one recharge row's views so a recycled row skips the view lookups; getView stores it in
 * the row's tag.
 */
package com.alrato.chat.ui.mine.wallet;

import android.widget.LinearLayout;
import android.widget.TextView;

final class RechargeViewHolder {
    final RechargeAdapter owner;
    TextView countView;
    TextView discountView;
    TextView remainMoneyView;
    LinearLayout rootLayout;

    RechargeViewHolder(RechargeAdapter owner) {
        this.owner = owner;
    }
}
