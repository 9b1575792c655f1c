/*
 * Text watcher that shows a clear button while its field holds any text and hides it when the
 * field is empty. Only afterTextChanged acts.
 */
package com.alrato.chat.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 显示搜索框上的清除图标
 */
final class ClearButtonWatcher implements TextWatcher {
    final View iv;

    ClearButtonWatcher(View iv) {
        this.iv = iv;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s.toString())) {
            iv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the button but keeps its layout space.
            iv.setVisibility(View.INVISIBLE);
        }
    }

}
