/*
 * Holds only a package-visible reference to its StoryHostMessagePanel.
 */
package com.alrato.chat.ui.story.view;

public final class StoryViewHolderRef {
    final StoryHostMessagePanel owner;

    public StoryViewHolderRef(StoryHostMessagePanel storyHostMessagePanel) {
        this.owner = storyHostMessagePanel;
    }
}
