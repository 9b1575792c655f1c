/*
 * Negative-button handler for the update-available dialog. A click closes the dialog it was given,
 * leaving the update for later.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

import com.alrato.chat.ui.base.dialog.CustomDialog;

final class DismissDialogListener implements View.OnClickListener {
    final UpdateCheckTask checkTask;

    final CustomDialog dialog;


    DismissDialogListener(UpdateCheckTask checkTask, CustomDialog dialog) {
        this.checkTask = checkTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
