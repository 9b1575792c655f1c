/*
 * Finishes the uploader's activity when a dialog is dismissed, but only if the uploader's
 * tipDialog is null at that moment.
 */
package com.alrato.chat.ui.offline;

import android.content.DialogInterface;

final class DialogDismissFinishIfIdle implements DialogInterface.OnDismissListener {
    final OfflineStoryUploader owner;

    DialogDismissFinishIfIdle(OfflineStoryUploader uploader) {
        this.owner = uploader;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if(this.owner.tipDialog == null) {
            this.owner.activity.finish();
        }
    }
}
