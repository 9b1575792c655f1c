/*
 * Sets the view it was given to INVISIBLE when the delete dialog closes; RoleLongClickListener
 * passes the role item's delete icon, which it showed before opening the dialog.
 */
package com.alrato.chat.ui.offline;

import android.content.DialogInterface;
import android.view.View;

final class RoleDismissListener implements DialogInterface.OnDismissListener {
    final View roleView;
    final RoleLongClickListener owner;

    RoleDismissListener(RoleLongClickListener owner, View roleView) {
        this.owner = owner;
        this.roleView = roleView;
    }

    @Override
    public final void onDismiss(DialogInterface d) {
        roleView.setVisibility(View.INVISIBLE);
    }
}
