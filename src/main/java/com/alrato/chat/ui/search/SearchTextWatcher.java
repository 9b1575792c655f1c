/*
 * Clears an active filter on the first edit after the filter was applied. It then stays detached
 * until SearchFilterListener attaches it again.
 */
package com.alrato.chat.ui.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.alrato.chat.R;

final class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Detaching first makes it fire once per attachment; the colour change does not alter the
        // text.
        activity.searchInput.removeTextChangedListener(activity.textWatcher);
        activity.searchInput.setTextColor(activity.getResources().getColor(R.color.gray1));
        activity.filterType = "";
    }
}
