package com.alrato.chat.ui.base.dialog;

import android.view.View;

/**
 * A {@link View.OnClickListener} that closes the dialog when its view is clicked.
 */
final class DoneClickListener implements android.view.View.OnClickListener {

    /**
     * Set on the done view in the VipChargeResultDialog constructor; it keeps no other state.
     */
    private final VipChargeResultDialog dialog;

    /**
     * Creates a dialog dismissing on-click listener.
     */
    DoneClickListener(VipChargeResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
