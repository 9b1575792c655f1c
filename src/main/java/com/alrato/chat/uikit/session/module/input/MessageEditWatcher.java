/*
 * Single callback that receives the edited text together with the start and count of the change.
 */
package com.alrato.chat.uikit.session.module.input;

import android.text.Editable;

/**
 * 输入框内容变化的监听
 */
public interface MessageEditWatcher {
    void afterTextChanged(Editable s, int start, int count);
}
