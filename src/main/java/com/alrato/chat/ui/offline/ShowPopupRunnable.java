/*
 * Runs the delayed step of RoleEditorClickListener, asking the owner's story listener to load
 * templates and show them against rolesContainer with the owner's content listener.
 */
package com.alrato.chat.ui.offline;

final class ShowPopupRunnable implements Runnable {
    final RoleEditorClickListener clickListener;

    ShowPopupRunnable(RoleEditorClickListener roleEditorClickListener) {
        this.clickListener = roleEditorClickListener;
    }

    @Override
    public final void run() {
        this.clickListener.owner.storyListener.loadTemplatesAndShow(this.clickListener.owner.rolesContainer, this.clickListener.owner.contentListener);
    }
}
