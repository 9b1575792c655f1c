/*
 * Routes clicks from CustomDialog's buttons to the listener set for that button, skipping a null
 * listener, and then dismisses the dialog in every case.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.View;

final class DialogButtonClickListener implements View.OnClickListener {

    DialogButtonClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    final CustomDialog dialog;

    @Override
    public void onClick(View v) {
        if (v == dialog.positiveButton) {
            if (dialog.positiveListener != null) {
                dialog.positiveListener.onClick(v);
            }
        } else if (v == dialog.negativeButton) {
            if (dialog.negativeListener != null) {
                dialog.negativeListener.onClick(v);
            }
        }
        // Dismissing after the callback lets the listener still see the dialog showing.
        dialog.dismiss();
    }
}
