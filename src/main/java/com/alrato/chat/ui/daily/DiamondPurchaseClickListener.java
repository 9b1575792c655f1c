package com.alrato.chat.ui.daily;

import android.view.View;

import com.alrato.chat.model.UnlockInfoBean;

/**
 * On click, reads diamond_count from the bean given at construction and passes it to buyWithDiamond.
 */
final class DiamondPurchaseClickListener implements View.OnClickListener {
    final UnlockActivity activity;
    final UnlockInfoBean bean;

    DiamondPurchaseClickListener(UnlockActivity unlockActivity, UnlockInfoBean unlockInfoBean) {
        this.activity = unlockActivity;
        this.bean = unlockInfoBean;
    }

    @Override
    public final void onClick(View view) {
        UnlockActivity.buyWithDiamond(this.activity, this.bean.diamond_count);
    }
}
