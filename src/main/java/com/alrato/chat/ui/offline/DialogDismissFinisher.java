/*
 * Finishes the activity reached through the click listener's uploader each time the attached
 * dialog is dismissed, with no further check.
 */
package com.alrato.chat.ui.offline;

import android.content.DialogInterface;

final class DialogDismissFinisher implements DialogInterface.OnDismissListener {
    final OfflineStoryClickListener owner;

    DialogDismissFinisher(OfflineStoryClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.owner.owner.activity.finish();
    }
}
