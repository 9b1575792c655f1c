/*
 * Handles keys in the search input, acting on key-down only so each press fires once.
 */
package com.alrato.chat.ui.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

final class SearchKeyListener implements View.OnKeyListener {
    final SearchActivity activity;

    SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // Enter searches the input's current text, filter label included, with the current
                // filterType.
                activity.search(activity.searchInput.getText().toString());
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DEL && !TextUtils.isEmpty(activity.filterType)) {
                // With a filter active, Delete resets the whole input instead of removing one
                // character; returning true keeps the EditText from also handling it.
                activity.resetSearchInput();
                return true;
            }
        }
        return false;
    }
}
