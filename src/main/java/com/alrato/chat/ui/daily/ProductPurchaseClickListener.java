package com.alrato.chat.ui.daily;

import android.view.View;

import com.alrato.chat.model.UnlockInfoBean;

/**
 * On click, reads product_id from the bean given at construction and passes it to buyMembership.
 */
final class ProductPurchaseClickListener implements View.OnClickListener {
    final UnlockActivity activity;
    final UnlockInfoBean bean;

    ProductPurchaseClickListener(UnlockActivity unlockActivity, UnlockInfoBean unlockInfoBean) {
        this.activity = unlockActivity;
        this.bean = unlockInfoBean;
    }

    @Override
    public final void onClick(View view) {
        UnlockActivity.buyMembership(this.activity, this.bean.product_id);
    }
}
