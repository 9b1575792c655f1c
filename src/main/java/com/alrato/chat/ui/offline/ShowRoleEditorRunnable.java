/*
 * When run, shows a new DelRoleGuide anchored to the owner's rolesContainer, using the owner's
 * activity as read at that moment.
 */
package com.alrato.chat.ui.offline;

import com.alrato.chat.ui.popup.DelRoleGuide;

final class ShowRoleEditorRunnable implements Runnable {
    final HostInputPanel owner;

    ShowRoleEditorRunnable(HostInputPanel hostInputPanel) {
        this.owner = hostInputPanel;
    }

    @Override
    public final void run() {
        new DelRoleGuide(this.owner.hostActivity).show(this.owner.rolesContainer);
    }
}
