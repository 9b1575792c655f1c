/*
 * Handles the stay button of the leave warning by dismissing that dialog, so the host remains on
 * the story screen.
 */
package com.alrato.chat.ui.story;

import android.view.View;

import com.alrato.chat.ui.base.dialog.CustomDialog;

final class StayClickListener implements View.OnClickListener {
    
    final LeaveDialogListener parent;
    final CustomDialog dialog;
    
    StayClickListener(final LeaveDialogListener parent, final CustomDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    
    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
