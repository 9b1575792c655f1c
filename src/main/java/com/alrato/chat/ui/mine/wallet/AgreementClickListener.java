/*
 * Opens the wallet agreement page in a web view, hosted by the owning ChargeView's activity, when
 * the footer agreement link is tapped.
 */
package com.alrato.chat.ui.mine.wallet;

import android.view.View;

import com.alrato.chat.ui.base.web.WebViewActivity;

final class AgreementClickListener implements View.OnClickListener {
    
    final ChargeView parent;
    AgreementClickListener(ChargeView parent) {
	this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
	WebViewActivity.start(parent.activity, "http://wallet.example/agreement.html");
    }

}
