/*
 * Implements library interface e with an empty a(boolean), so the call has no effect here; the
 * owning HostInputPanel is only stored.
 */
package com.alrato.chat.ui.offline;

final class KeyboardVisibilityListener implements cn.dreamtobe.kpswitch.b.e {
    final HostInputPanel owner;

    KeyboardVisibilityListener(HostInputPanel hostInputPanel) {
        this.owner = hostInputPanel;
    }

    @Override
    public final void a(boolean isVisible) {
    }
}
