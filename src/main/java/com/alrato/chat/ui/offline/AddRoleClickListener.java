/*
 * Handles a click for HostInputPanel by opening a RoleAddDialog for the next role colour, or by
 * showing the role_limit toast once the role list already holds 7 or more entries. The dialog and
 * its RoleAddCallback are created on the first click and kept on the owner, so later clicks reuse
 * them. When the keyboard is showing, the action panel is hidden first and the dialog opens 300 ms
 * later through AddRoleColorRunnable.
 */
package com.alrato.chat.ui.offline;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;

final class AddRoleClickListener implements View.OnClickListener {
    final HostInputPanel owner;

    AddRoleClickListener(HostInputPanel hostInputPanel) {
        this.owner = hostInputPanel;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.messageBean.roleList.size() >= 7) {
            CommonUtils.showToast(this.owner.hostActivity, R.string.role_limit);
            return;
        }
        if (this.owner.filePickCallback == null) {
            this.owner.filePickCallback = new RoleAddDialog(this.owner.sessionId, this.owner.hostActivity);
            this.owner.filePickCallback.setListener(new RoleAddCallback(this));
        }
        int[] intArray = this.owner.hostActivity.getResources().getIntArray(R.array.role_selected_color);
        int colorNo = this.owner.messageBean.max_host_role_color_no;
        // wrap around the palette when there are more roles than colours
        final String colorHex = String.format("%06X", Integer.valueOf(intArray[colorNo >= intArray.length ? colorNo % intArray.length : colorNo] & 16777215));
        if (this.owner.actionPanelHelper.isKeyboardShowing()) {
            this.owner.hideActionPanel();
            this.owner.handler.postDelayed(new AddRoleColorRunnable(this, colorHex), 300);
            return;
        }
        // The colour number passed is one past the current maximum, matching the increment
        // RoleAddCallback makes once a role is added.
        this.owner.filePickCallback.showForRole(colorHex, this.owner.messageBean.max_host_role_color_no + 1, this.owner.hasMainRole());
    }
}
