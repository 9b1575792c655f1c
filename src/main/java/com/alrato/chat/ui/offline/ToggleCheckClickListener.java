/*
 * Inverts the dialog's vipCheck checkbox each time it fires, whichever view was clicked.
 */
package com.alrato.chat.ui.offline;

import android.view.View;

final class ToggleCheckClickListener implements View.OnClickListener {
    final RoleAddDialog owner;

    ToggleCheckClickListener(RoleAddDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        if(this.owner.vipCheck.isChecked()) {
            this.owner.vipCheck.setChecked(false);
        } else {
            this.owner.vipCheck.setChecked(true);
        }

    }
}
