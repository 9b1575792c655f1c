/*
 * Applies a chosen filter to SearchActivity. The input shows a coloured label with the cursor at
 * its end, the text watcher is registered once, filterType is set and a filter-only search starts
 * with an empty query. Any other name just clears the input, and the keyboard is hidden in every
 * case.
 */
package com.alrato.chat.ui.search;

import com.alrato.chat.R;

final class SearchFilterListener implements FilterListener {
    final SearchActivity activity;

    SearchFilterListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFilterSelected(String name) {
        if ("UNDERWAY".equals(name)) {
            String live = activity.getString(R.string.only_live);
            activity.searchInput.setText(live);
            activity.searchInput.setSelection(live.length());
            activity.searchInput.setTextColor(activity.getResources().getColor(R.color.green_theme));
            // re-attach so the next edit clears the filter
            activity.searchInput.removeTextChangedListener(activity.textWatcher);
            activity.searchInput.addTextChangedListener(activity.textWatcher);
            // Set after the label and watcher and before search, so the search uses it and the
            // label's own setText cannot leave it cleared.
            activity.filterType = name;
            activity.search("");
        } else if ("FINISH".equals(name)) {
            String review = activity.getString(R.string.only_review);
            activity.searchInput.setText(review);
            activity.searchInput.setSelection(review.length());
            activity.searchInput.setTextColor(activity.getResources().getColor(R.color.yellow_theme));
            // Removing before adding keeps a single registration even if the watcher is still
            // attached from an earlier filter.
            activity.searchInput.removeTextChangedListener(activity.textWatcher);
            activity.searchInput.addTextChangedListener(activity.textWatcher);
            activity.filterType = name;
            activity.search("");
        } else {
            // With the watcher attached, clearing here also resets the colour and filterType.
            activity.searchInput.setText("");
        }
        activity.hideKeyboard(activity.searchInput);
    }
}
