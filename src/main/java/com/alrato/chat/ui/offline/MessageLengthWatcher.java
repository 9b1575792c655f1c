/*
 * Keeps HostInputPanel in step with its input text. The send button shows when there is any text
 * and the more-action button when it is empty. Text whose StringUtil.counterChars count exceeds
 * 5000 is trimmed back from the cursor.
 */
package com.alrato.chat.ui.offline;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.alrato.chat.uikit.common.util.string.StringUtil;

final class MessageLengthWatcher implements TextWatcher {
    private int changeStart;
    private int changeCount;
    final HostInputPanel owner;

    MessageLengthWatcher(HostInputPanel hostInputPanel) {
        this.owner = hostInputPanel;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        this.owner.sendButton.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
        this.owner.moreActionButton.setVisibility(s.toString().length() <= 0 ? View.VISIBLE : View.GONE);
        int selectionEnd = this.owner.inputEdit.getSelectionEnd();
        // The watcher is removed so that the deletions below do not call afterTextChanged again.
        // It is added back once the cursor is restored.
        this.owner.inputEdit.removeTextChangedListener(this);
        // trim characters before the cursor until the text fits the limit
        while (StringUtil.counterChars(s.toString()) > 5000 && selectionEnd > 0) {
            // Each pass drops the character just before the cursor, so pasted text loses its last
            // characters first. The loop also stops at cursor 0, which can leave the text above
            // the limit.
            s.delete(selectionEnd - 1, selectionEnd);
            selectionEnd--;
        }
        this.owner.inputEdit.setSelection(selectionEnd);
        this.owner.inputEdit.addTextChangedListener(this);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Records where the latest change began and how many characters it inserted.
        this.changeStart = start;
        this.changeCount = count;
    }
}
