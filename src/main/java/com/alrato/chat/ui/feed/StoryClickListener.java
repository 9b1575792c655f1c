/*
 * Opens a story from a subject row through FeedItemRouter, passing the owner's feed type and
 * subject arguments built from the stored subject id, then reports the click on that tile's stat
 * layout.
 */
package com.alrato.chat.ui.feed;

import android.view.View;

import com.alrato.chat.dmp.DmpJson;
import com.alrato.chat.dmp.ETStatLayout;
import com.alrato.chat.model.FeedItemBean;
import com.alrato.chat.ui.FeedItemRouter;

final class StoryClickListener implements View.OnClickListener {
    final SubjectHolder owner;
    final FeedItemBean feedItem;
    final long id;
    final ETStatLayout statLayout;

    StoryClickListener(SubjectHolder holder, FeedItemBean pFeedItem, long pId, ETStatLayout statLayout) {
        owner = holder;
        feedItem = pFeedItem;
        id = pId;
        this.statLayout = statLayout;
    }

    @Override
    public final void onClick(View pView) {
        FeedItemRouter.openFeedItemWithSource(owner.activity, feedItem, owner.feedType, DmpJson.subjectArgs("", id));
        statLayout.reportClick();
    }
}
