/*
 * Adds recommendation and feed-list hooks to StatusCallback.
 */
package com.alrato.chat.ui.recent;

import com.alrato.chat.callback.StatusCallback;

public interface RecentView extends StatusCallback {
    void showRecommend();
    void refreshFeedList();
    void loadMoreRecommend();
}
