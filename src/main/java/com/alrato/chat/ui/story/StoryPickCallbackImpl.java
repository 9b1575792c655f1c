package com.alrato.chat.ui.story;

import com.alrato.chat.ui.base.dialog.ShareResultListener;
import com.alrato.chat.util.LoginUtil;

final class StoryPickCallbackImpl implements ShareResultListener {
    final StoryGroundActivity activity;

    StoryPickCallbackImpl(StoryGroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShared(String url, String shareUrl) {
        // The share URL is sent into the room only while the action view exists, the user is not
        // the host and is logged in. Otherwise it is dropped.
        if (activity.storyActionView != null && activity.groundPresenter != null &&
                !activity.groundPresenter.isHost
                && LoginUtil.checkLogin(activity.chatContainer.activity)) {
            activity.storyActionView.sendShareMessage(shareUrl);
        }
    }

}
