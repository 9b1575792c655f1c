/*
 * View callbacks a story page implements on top of BaseCallback. They cover the results of a
 * background change, a follow, an unfollow and a delete, plus story list changes, and carry a
 * success flag where one applies.
 */
package com.alrato.chat.ui.daily;

import com.alrato.chat.callback.BaseCallback;
import com.alrato.chat.model.result.StorySerialDeleteRespBean;

public interface StoryOperationView extends BaseCallback {
    void onBackgroundUpdated(boolean success, String imageUrl);

    void onFollowResult(boolean success, String targetId);

    void onStoryDeleted(StorySerialDeleteRespBean storySerialDeleteRespBean);

    void onStoryListChanged();

    void onUnfollowResult(boolean success, String targetId);
}
