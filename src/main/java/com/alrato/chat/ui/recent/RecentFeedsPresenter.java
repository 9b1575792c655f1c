/*
 * Loads one subject's feeds into the shared FeedsResponseBean through a SubjectNetUnit, whose
 * events go to RecentFeedsCallback and from there to the view.
 */
package com.alrato.chat.ui.recent;

import android.content.Context;

import com.alrato.chat.callback.BaseCallback;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.ui.feed.net.SubjectNetUnit;

public final class RecentFeedsPresenter {
    Context context;
    BaseCallback view;
    FeedsResponseBean feeds;
    private SubjectNetUnit loader;

    public RecentFeedsPresenter(Context context, BaseCallback view, FeedsResponseBean feeds) {
        this.context = context.getApplicationContext();
        this.view = view;
        this.feeds = feeds;
        this.loader = new SubjectNetUnit(this.context.getApplicationContext(), this.feeds);
        this.loader.setListener(new RecentFeedsCallback(this));
    }

    public final void loadFeeds(long subjectId) {
        loader.loadSubject(subjectId, 0);
    }

    public final void loadMoreFeeds(long subjectId) {
        // Paging passes the time_tag stored in feeds, while loadFeeds passes 0 for the first page.
        loader.loadSubject(subjectId, feeds.time_tag);
    }
}
