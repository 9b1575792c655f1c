/*
 * Handles the cancel button of InputDialog: hides the keyboard for the input field, then dismisses
 * without calling the input callback.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.View;

import com.alrato.chat.util.CommonUtils;

final class CancelClickListener implements View.OnClickListener {
    CancelClickListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    final InputDialog dialog;

    @Override
    public void onClick(View v) {
        CommonUtils.hideKeyboard(dialog.activity, dialog.inputEdit);
        dialog.dismiss();
    }
}
