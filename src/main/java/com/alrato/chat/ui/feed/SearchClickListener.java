/*
 * Opens the search screen from the header's activity when the header's search button is tapped.
 */
package com.alrato.chat.ui.feed;

import android.view.View;

import com.alrato.chat.ui.search.SearchActivity;

final class SearchClickListener implements View.OnClickListener {
    final FeedHeaderViewHolder header;

    SearchClickListener(FeedHeaderViewHolder headerViewHolder) {
        this.header = headerViewHolder;
    }

    @Override
    public final void onClick(View v) {
        SearchActivity.launch(this.header.activity);
    }
}
