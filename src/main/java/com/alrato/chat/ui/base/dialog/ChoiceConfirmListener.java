/*
 * OK-button handler. It passes the dialog's items, with their chosen flags, to the callback and
 * then closes the dialog.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.View;

final class ChoiceConfirmListener implements View.OnClickListener {

    final ChoiceDialog dialog;

    ChoiceConfirmListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.callback.onChoiceConfirmed(dialog.items);
        dialog.dismiss();
    }
}
