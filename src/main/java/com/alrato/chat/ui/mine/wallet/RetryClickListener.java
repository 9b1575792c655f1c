/*
 * Retry handler for ChargeView's loading view: it switches the view back to loading, then asks the
 * presenter to reload the product list.
 */
package com.alrato.chat.ui.mine.wallet;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    
    final ChargeView parent;
    RetryClickListener(ChargeView parent) {
	this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
	parent.loadingView.showLoading();
	parent.presenter.loadItems();
    }

}
