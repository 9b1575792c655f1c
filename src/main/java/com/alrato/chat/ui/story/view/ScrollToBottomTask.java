/*
 * Posted with a 200 ms delay from onGroundEnd to move the list to its last adapter position.
 */
package com.alrato.chat.ui.story.view;

final class ScrollToBottomTask  implements Runnable {

    final StoryHostMessagePanel panel;

    ScrollToBottomTask(StoryHostMessagePanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        if (panel.adapter.getItemCount() > 0) {
            int lastMessage = panel.adapter.getItemCount() - 1;
            // Nothing happens when the only item is at index 0. With 5 items, b is called with 4.
            if (lastMessage > 0) {
                panel.messageListView.b(lastMessage);
            }
        }
    }
}
