/*
 * Passes a gift chosen in the gift picker, with its count, to the host message view as a danmaku;
 * if that view has not been created, the selection is dropped.
 */
package com.alrato.chat.ui.story;

import com.alrato.chat.ui.gift.GiftCallback;
import com.alrato.chat.ui.gift.GiftItem;

final class GiftSelectForwarder implements GiftCallback {

    final StoryGroundActivity activity;


    GiftSelectForwarder(final StoryGroundActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onGiftSelected(final GiftItem item, int count) {
        if (activity.hostMessageView != null) {
            activity.hostMessageView.showGiftDanmaku(item, count);
        }
    }
}
