/*
 * Closes a FirstLiveDirectDialog on click; the dialog attaches it to its root view, so taps
 * outside the content dismiss.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.View;

final class DismissOnClickListener implements View.OnClickListener {
    final FirstLiveDirectDialog dialog;

    DismissOnClickListener(FirstLiveDirectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
