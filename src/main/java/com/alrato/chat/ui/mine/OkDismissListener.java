/*
 * OK-button handler for the already-latest dialog shown after an update check. A click only closes
 * that dialog.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

import com.alrato.chat.ui.base.dialog.CustomDialog;

final class OkDismissListener implements View.OnClickListener {
    final UpdateCheckTask checkTask;

    final CustomDialog dialog;


    OkDismissListener(UpdateCheckTask checkTask, CustomDialog dialog) {
        this.checkTask = checkTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();

    }
}
