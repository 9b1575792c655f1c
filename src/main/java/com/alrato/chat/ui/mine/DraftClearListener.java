/*
 * Click handler that shows the activity's loading dialog and starts a background task that deletes
 * every draft.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

final class DraftClearListener implements View.OnClickListener {
    final DraftListActivity activity;

    DraftClearListener(DraftListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadingDialog.show();
        new DraftClearTask(this).execute(new Void[0]);
    }
}
