/*
 * Passes a chosen product position to the presenter to start payment, along with the ChargeView's
 * payType as read at click time.
 */
package com.alrato.chat.ui.mine.wallet;

final class PayTypeSelectListener implements PayTypeListener {
    
    final ChargeView parent;
	PayTypeSelectListener(ChargeView parent) {
	    this.parent = parent;
	}

    @Override
    public final void onItemSelected(int position) {
	parent.presenter.startPayment(position, parent.payType);
    }
}
