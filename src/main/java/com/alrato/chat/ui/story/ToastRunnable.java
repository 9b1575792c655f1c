/*
 * Runnable that, when run, focuses the owning StoryRoleDialog's name input and opens the soft
 * keyboard on it.
 */
package com.alrato.chat.ui.story;

import com.alrato.chat.util.CommonUtils;

final class ToastRunnable implements Runnable {
    final StoryRoleDialog owner;
    
    ToastRunnable(StoryRoleDialog owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        CommonUtils.focusAndShowKeyboard(this.owner.context, this.owner.nameInput);
    }
}
