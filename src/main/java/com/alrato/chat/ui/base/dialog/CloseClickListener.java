package com.alrato.chat.ui.base.dialog;

import android.view.View;

/**
 * A {@link View.OnClickListener} that closes the dialog when its view is clicked.
 */
final class CloseClickListener implements android.view.View.OnClickListener {

    /**
     * Set on the close image in the VipChargeResultDialog constructor and behaves exactly like
     * DoneClickListener.
     */
    private final VipChargeResultDialog dialog;

    /**
     * Creates a dialog dismissing on-click listener.
     */
    CloseClickListener(VipChargeResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
