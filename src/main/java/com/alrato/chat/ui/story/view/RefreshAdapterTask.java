/*
 * Posted by StoryInputListener for input-originated errors, so the panel's whole adapter is
 * redrawn one second later.
 */
package com.alrato.chat.ui.story.view;

final class RefreshAdapterTask implements Runnable {

    final StoryInputListener listener;

    RefreshAdapterTask(StoryInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.panel.adapter.notifyDataSetChanged();
    }
}
