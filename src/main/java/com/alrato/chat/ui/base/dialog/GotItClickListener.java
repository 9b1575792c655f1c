/*
 * Dismisses a FirstLiveDirectDialog when its got-it view is clicked; nothing else happens on that
 * click.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.View;

final class GotItClickListener implements View.OnClickListener {
    GotItClickListener(FirstLiveDirectDialog dialog) {
        this.dialog = dialog;
    }

    final FirstLiveDirectDialog dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
