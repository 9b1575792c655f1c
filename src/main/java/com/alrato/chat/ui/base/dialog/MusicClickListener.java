package com.alrato.chat.ui.base.dialog;

import android.view.View;

/**
 * Wraps the caller's music listener for ShareDialog. The click reaches that listener first and the
 * dialog is dismissed afterwards.
 */
final class MusicClickListener implements View.OnClickListener {

    private final ShareDialog dialog;
    private final View.OnClickListener listener;

    MusicClickListener(ShareDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // listener is non-null because setMusicListener only builds this wrapper when it is given
        // one.
        listener.onClick(v);
        dialog.dismiss();
    }
}
