/*
 * Makes its role the selected one when its role item is tapped, through HostInputPanel.selectRole,
 * which ignores a tap on the role already selected.
 */
package com.alrato.chat.ui.offline;

import android.view.View;

import com.alrato.chat.model.OfflineRoleBean;

final class RoleClickListener implements View.OnClickListener {
    final OfflineRoleBean role;
    final HostInputPanel host;

    RoleClickListener(HostInputPanel hostInputPanel, OfflineRoleBean role) {
        this.host = hostInputPanel;
        this.role = role;
    }

    @Override
    public final void onClick(View v) {
        host.selectRole(role);
    }
}
