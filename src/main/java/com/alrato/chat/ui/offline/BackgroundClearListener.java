/*
 * Handles the separate item of the background options dialog, which HostInputPanel opens when a
 * background already exists, by calling messageSender.onReset.
 */
package com.alrato.chat.ui.offline;

import com.alrato.chat.uikit.common.ui.dialog.CustomAlertDialog;

final class BackgroundClearListener implements CustomAlertDialog.onSeparateItemClickListener {
    final HostInputPanel host;

    BackgroundClearListener(HostInputPanel hostInputPanel) {
        this.host = hostInputPanel;
    }

    @Override
    public final void onClick() {
        host.messageSender.onReset();
    }
}
