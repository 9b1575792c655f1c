/*
 * Click listener that dismisses the AudienceFirstLiveDialog it was built with, whichever view was
 * clicked.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {

    private final AudienceFirstLiveDialog dialog;

    DismissClickListener2(AudienceFirstLiveDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
