/*
 * Click handler that only dismisses the given AudienceFirstLiveDialog.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {

    final AudienceFirstLiveDialog owner;

    CloseClickListener2(AudienceFirstLiveDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        owner.dismiss();
    }
}
