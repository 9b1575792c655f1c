/*
 * Cancel-button handler for ChoiceDialog. It closes the dialog without calling the callback, and
 * any flags changed on the items stay changed.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.View;

final class ChoiceCancelListener implements View.OnClickListener {

    final ChoiceDialog dialog;

    ChoiceCancelListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
