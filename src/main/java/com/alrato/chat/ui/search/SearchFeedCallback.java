/*
 * Bridges feed request events to SearchView. Start shows the spinner with code 0, and every other
 * progress call passes 3, which hides it. Success redraws and then triggers impression tracking.
 * Finish and cancel reset the list to one entry with layout "Null" and return focus to the input,
 * while release empties the list. No handler here writes response data into feeds; each only
 * redraws from whatever feeds holds.
 */
package com.alrato.chat.ui.search;

import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.model.result.FeedsResponseBean;

final class SearchFeedCallback implements FullLoadCallback {
    final SearchResultLoader owner;

    SearchFeedCallback(SearchResultLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
        owner.view.onProgress(0);
    }

    @Override
    public final void onSuccess(Object response) {
        owner.view.onDataChanged();
        owner.view.onProgress(3);
        // Called after the redraw, so tracking runs against the updated list.
        owner.view.onFinish();
    }

    @Override
    public final void onFinish() {
        if (owner.feeds != null) {
            owner.feeds.data.clear();
            // The list is cleared first, so the single "Null" entry is the only row the adapter
            // sees.
            FeedsResponseBean.FeedDataBean holder = new FeedsResponseBean.FeedDataBean();
            holder.layout = "Null";
            owner.feeds.data.add(holder);
            owner.view.onDataChanged();
        }
        owner.view.onProgress(3);
        owner.view.focusSearchInput();
    }

    @Override
    public final void onFailure(Object response) {
        owner.view.onDataChanged();
        owner.view.onProgress(3);
    }

    @Override
    public final void onCancel() {
        if (owner.feeds != null) {
            owner.feeds.data.clear();
            FeedsResponseBean.FeedDataBean holder = new FeedsResponseBean.FeedDataBean();
            holder.layout = "Null";
            owner.feeds.data.add(holder);
            owner.view.onDataChanged();
        }
        owner.view.onProgress(3);
        owner.view.focusSearchInput();
    }

    @Override
    public final void onRetry() {
        owner.view.onDataChanged();
        owner.view.onProgress(3);
    }

    @Override
    public final void onCleanup() {
        owner.view.onProgress(3);
    }

    @Override
    public final void onRelease() {
        if (owner.feeds != null) {
            owner.feeds.data.clear();
        }
        owner.view.onDataChanged();
    }
}
