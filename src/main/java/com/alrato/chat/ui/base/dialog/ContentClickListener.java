/*
 * Consumes taps on the VIP dialog's content area, so they never reach the root view, whose click
 * dismisses the dialog.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.View;

final class ContentClickListener implements View.OnClickListener {

    final VipChargeDialog dialog;

    ContentClickListener(VipChargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // ignore
    }
}
