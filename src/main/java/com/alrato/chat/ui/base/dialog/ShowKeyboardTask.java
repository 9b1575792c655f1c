/*
 * Focuses the input field and opens the keyboard through CommonUtils; InputDialog.show posts it to
 * the field after showing.
 */
package com.alrato.chat.ui.base.dialog;

import com.alrato.chat.util.CommonUtils;

final class ShowKeyboardTask implements Runnable {
    final InputDialog dialog;

    ShowKeyboardTask(final InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        CommonUtils.focusAndShowKeyboard(dialog.activity, dialog.inputEdit);
    }
}
