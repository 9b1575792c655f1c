/*
 * Closes the owning DelRoleGuide when its content container is tapped.
 */
package com.alrato.chat.ui.popup;

import android.view.View;

final class DelRoleGuideClickListener implements View.OnClickListener {

    final DelRoleGuide owner;
    DelRoleGuideClickListener(DelRoleGuide owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
