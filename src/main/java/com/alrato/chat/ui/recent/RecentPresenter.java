/*
 * One RecentNetUnit fills the shared feeds bean and the recommendation bean. It sends feed events
 * to RecentCallback and recommended-author events to RecommendCallback, and both report to the
 * same RecentView.
 */
package com.alrato.chat.ui.recent;

import android.content.Context;

import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.model.result.RecommendAuthorResponseBean;
import com.alrato.chat.ui.feed.net.RecentNetUnit;
import com.alrato.chat.util.LoginUtil;

public final class RecentPresenter {
    Context context;
    RecentView view;
    FeedsResponseBean feeds;
    RecommendAuthorResponseBean recommend;
    private RecentNetUnit loader;

    public RecentPresenter(Context context, RecentView view, FeedsResponseBean feeds, RecommendAuthorResponseBean recommend) {
        this.context = context.getApplicationContext();
        this.view = view;
        this.feeds = feeds;
        this.recommend = recommend;
        this.loader = new RecentNetUnit(this.context.getApplicationContext(), this.feeds);
        this.loader.setListener(new RecentCallback(this));
        this.loader.setRecommendAuthor(this.recommend, new RecommendCallback(this));
    }

    public final void refreshRecommend() {
        loader.loadRecommendAuthors();
    }

    public final void loadMoreFeeds(long time) {
        loader.loadFeeds(time);
    }

    public final void loadRecommend() {
        // loadRecommend and refreshFeeds do nothing unless the user is logged in; refreshRecommend
        // and loadMoreFeeds have no such check.
        if (LoginUtil.isLoggedIn(context))
            loader.loadCache();
    }

    public final void refreshFeeds() {
        if (LoginUtil.isLoggedIn(context))
            loader.loadFeeds(0);
    }

    public final void destroy() {
        // Pending requests are cancelled using the application context that was stored in the
        // constructor.
        if (loader != null) {
            loader.cancelRequests(context);
        }
    }
}
