/*
 * Watches the host text input and shows the send button only while there is text. It notifies the
 * panel of non-empty input, forwards the last change range to an optional inputWatcher, and trims
 * the text to 5000 as counted by StringUtil.counterChars.
 */
package com.alrato.chat.ui.story.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alrato.chat.uikit.common.util.string.StringUtil;

final class InputTextWatcher implements TextWatcher {

    private int changeCount;
    private int changeStart;
    final /* synthetic */ StoryHostPanel owner;

    InputTextWatcher(StoryHostPanel storyHostPanel) {
        this.owner = storyHostPanel;
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Keeps only the latest change's start and inserted count for inputWatcher.
     */
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        this.changeStart = start;
        this.changeCount = count;
    }

    public final void afterTextChanged(Editable s) {
        owner.sendButton.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
        owner.moreActionButton.setVisibility(s.toString().length() > 0 ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(s.toString())) {
            StoryHostPanel.notifyHostInput(owner);
        }
        if (owner.inputWatcher != null) {
            owner.inputWatcher.afterTextChanged(s, this.changeStart, this.changeCount);
        }
        int start = owner.hostInput.getSelectionEnd();
        // Detached so that its own deletions do not re-enter afterTextChanged.
        owner.hostInput.removeTextChangedListener(this);
        // Deletes one char before the cursor on each pass, so a count of 5003 with the cursor at
        // 10 removes 9, 8 and 7. It stops at cursor 0 even if still over.
        while (StringUtil.counterChars(s.toString()) > 5000 && start > 0) {
            start--;
            s.delete(start, start + 1);
        }
        owner.hostInput.setSelection(start);
        owner.hostInput.addTextChangedListener(this);
    }
}
