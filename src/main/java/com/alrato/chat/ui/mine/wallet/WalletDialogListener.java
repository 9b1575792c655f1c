package com.alrato.chat.ui.mine.wallet;

final class WalletDialogListener implements EarningsCallback {
    final WalletActivity activity;

    WalletDialogListener(WalletActivity walletActivity) {
        this.activity = walletActivity;
    }

    /**
     * Calls the pager with 0 first, then selects bean payment on the charge controller.
     */
    @Override
    public final void refresh() {
        this.activity.viewPager.b(0);
        this.activity.chargeController.selectBeanPay();
    }
}
