/*
 * Focuses the dialog's name input and raises the keyboard, using the dialog's context.
 */
package com.alrato.chat.ui.offline;

import com.alrato.chat.util.CommonUtils;

final class ShowMessageRunnable implements Runnable {
    final RoleAddDialog owner;

    ShowMessageRunnable(RoleAddDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void run() {
        CommonUtils.focusAndShowKeyboard(this.owner.context, this.owner.nameInput);
    }
}
