package com.alrato.chat.ui.mine;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final CityChooseActivity activity;

    SearchTextWatcher(CityChooseActivity activity) {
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
        // Debounce: search only after typing pauses
        activity.handler6.removeMessages(1);
        // Each edit cancels any pending search and queues a new one 800 ms later, so typing "abc"
        // quickly triggers only one search, 800 ms after the "c".
        activity.handler6.sendEmptyMessageDelayed(1, 800L);
    }
}
