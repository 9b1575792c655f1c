/*
 * Relays RecommendAuthorView events to FollowFeedView: onDone hides the recommendation panel,
 * scrolls the list to the top and reloads the first page; onChange asks the presenter for fresh
 * recommendations.
 */
package com.alrato.chat.ui.feed;

import android.view.View;

import com.alrato.chat.ui.recent.RecommendListener;

final class FollowCallback2 implements RecommendListener {

    final FollowFeedView fragment;

    FollowCallback2(FollowFeedView fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDone() {
        fragment.extraContainer.setVisibility(View.GONE);
        fragment.recyclerView.post(fragment.scrollToTopTask);
        // 加载
        fragment.loadFirstPage();
    }

    @Override
    public void onChange() {
        // 刷新推荐
        fragment.recentPresenter.refreshRecommend();
    }

}
