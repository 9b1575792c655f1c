/*
 * Handles clicks for HostInputPanel: the send button sends the typed text and the scene text opens
 * the template list through the story listener. When the keyboard is showing or the action panel
 * is not GONE, the panel is hidden first and the list opens 400 ms later through
 * ShowPopupRunnable. Clicks from any other view are ignored.
 */
package com.alrato.chat.ui.offline;

import android.view.View;

final class RoleEditorClickListener implements View.OnClickListener {
    final HostInputPanel owner;

    RoleEditorClickListener(HostInputPanel hostInputPanel) {
        this.owner = hostInputPanel;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.owner.sendButton) {
            this.owner.sendTextMessage();
        } else if (view == this.owner.sceneText) {
            if (this.owner.actionPanelHelper.isKeyboardShowing() || this.owner.actionPanel.getVisibility() != View.GONE) {
                this.owner.hideActionPanel();
                this.owner.rootView.postDelayed(new ShowPopupRunnable(this), 400);
            } else {
                this.owner.storyListener.loadTemplatesAndShow(this.owner.rolesContainer, this.owner.contentListener);
            }
        }
    }
}
