/*
 * Response callback for a like request that overrides only onError, with an empty body, so
 * failures give no feedback here.
 */
package com.alrato.chat.ui.story.view;

import com.alrato.chat.model.result.LikeResponseBean;
import com.alrato.chat.net.ResponseCallback;

final class LikeRequestListener extends ResponseCallback<LikeResponseBean> {
    final /* synthetic */ StoryHostPanel owner;

    LikeRequestListener(StoryHostPanel storyHostPanel) {
        this.owner = storyHostPanel;
    }

    public final void onError(com.android.volley.ac error) {
    }
}
