/*
 * Holds the owning HostInputPanel as a PanelTarget and declares no methods of its own.
 */
package com.alrato.chat.ui.offline;

import com.alrato.chat.util.keyboard.PanelTarget;

final class RoleEditorListener implements PanelTarget {
    final HostInputPanel owner;

    RoleEditorListener(HostInputPanel hostInputPanel) {
        this.owner = hostInputPanel;
    }
}
