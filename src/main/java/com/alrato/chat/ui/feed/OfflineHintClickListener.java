/*
 * Opens the draft list using the header's activity. OfflineHintHeader attaches it to the whole
 * hint view.
 */
package com.alrato.chat.ui.feed;

import android.view.View;

import com.alrato.chat.ui.mine.DraftListActivity;

final class OfflineHintClickListener implements View.OnClickListener {

    final OfflineHintHeader header;

    OfflineHintClickListener(OfflineHintHeader draftHint) {
        this.header = draftHint;
    }

    @Override
    public final void onClick(View v) {
        DraftListActivity.launch(this.header.activity);
    }
}
