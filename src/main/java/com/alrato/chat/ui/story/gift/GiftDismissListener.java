/*
 * Unregisters the gift dialog from EventBus when it closes, pairing with the registration made by
 * each show call so that EmptyMarkerD events stop reaching it.
 */
package com.alrato.chat.ui.story.gift;

import android.content.DialogInterface;
import de.greenrobot.event.EventBus;

final class GiftDismissListener implements DialogInterface.OnDismissListener {
    final GiftDialog dialog;

    GiftDismissListener(GiftDialog gifttdialog) {
        dialog = gifttdialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        EventBus.getDefault().unregister(dialog);
    }
}
