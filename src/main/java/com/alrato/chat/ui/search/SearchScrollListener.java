package com.alrato.chat.ui.search;

import android.support.v7.widget.RecyclerView;

import com.alrato.chat.dmp.ImpressionTracker;

/**
 * Connects the result list's scroll state to paging and impression tracking in SearchActivity.
 */
final class SearchScrollListener extends RecyclerView.OnScrollListener {
    final SearchActivity activity;

    SearchScrollListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Paging and impression checks run once a scroll settles.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // reached the last item: load the next page
            if (recyclerView.getAdapter() != null && activity.layoutManager.m() == recyclerView.getAdapter().getItemCount() - 1 && activity.feeds.hasNext) {
                // The next page starts at the count already loaded, with the same query and
                // filter; for example, 20 entries give offset 20. The check needs an adapter and
                // feeds.hasNext, and compares the layout manager's m() with the last adapter
                // position.
                activity.loader.searchFeeds(activity.query, activity.filterType, activity.feeds.data.size());
            }
            // Reports visible rows on every idle state, whether or not a page was requested.
            ImpressionTracker.trackVisible(activity.appContext, recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
