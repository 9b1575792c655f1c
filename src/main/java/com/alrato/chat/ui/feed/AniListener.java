/*
 * Writes animation results into the conversation bean. FeedWaterfallHolder reads isAniCompleted
 * and aniDurationTime on the next bind to choose between show and showWithCode.
 */
package com.alrato.chat.ui.feed;

import com.alrato.chat.model.ConversationInfoBean;

final class AniListener implements AniCallback {

    final FeedWaterfallHolder owner;
    final ConversationInfoBean conversation;

    AniListener(FeedWaterfallHolder holder, ConversationInfoBean conversationInfoBean) {
        owner = holder;
        conversation = conversationInfoBean;
    }

    @Override
    public void onAniDuration(int aniDurationTime) {
        conversation.aniDurationTime = aniDurationTime;
    }

    @Override
    public void onAniCompleted() {
        conversation.isAniCompleted = true;
    }
}
