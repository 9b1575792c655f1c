/*
 * Re-runs the search for the input's current text when a pull-to-refresh fires, restarting feeds
 * from offset 0.
 */
package com.alrato.chat.ui.search;

import android.support.v4.widget.SwipeRefreshLayout;

final class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SearchActivity activity;


    SearchRefreshListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.search(activity.searchInput.getText().toString());
    }
}
