/*
 * Confirm-button handler of a draft's delete dialog: shows the loading dialog and starts a
 * background task that deletes that one draft.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

final class DraftDeleteListener implements View.OnClickListener {
    final DraftItemLongClickListener parent;

    DraftDeleteListener(DraftItemLongClickListener draftItemLongClickListener) {
        parent = draftItemLongClickListener;
    }

    @Override
    public final void onClick(View v) {
        parent.holder.activity.loadingDialog.show();
        new DraftDeleteTask(this).execute(new Void[0]);
    }
}
