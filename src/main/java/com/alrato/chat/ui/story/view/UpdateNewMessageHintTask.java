/*
 * Posted one second after a non-input onErrorWithRetry. It re-shows the new-message hint, clipping
 * the unread count to the number of rows still below m().
 */
package com.alrato.chat.ui.story.view;

import android.view.View;

import com.alrato.chat.R;

final class UpdateNewMessageHintTask implements Runnable {

    final StoryInputListener listener;

    UpdateNewMessageHintTask(StoryInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Acts only while the hint is hidden, the user is not the host and
        // unread messages remain.
        if (!listener.panel.storyState.isHost && listener.panel.newMessageHint.getVisibility() == View.GONE
                && listener.panel.newMessageCount > 0) {
            int lastVisible = listener.panel.layoutManager.m();
            // The gap is itemCount - 1 - m(), and the count is clipped to it. For example, with 20
            // items and m() at 16 the gap is 3, so an unread count of 5 becomes 3 and the hint
            // shows 3.
            if (listener.panel.adapter.getItemCount() - 1 - lastVisible > 0) {
                if (listener.panel.newMessageCount > 0) {
                    listener.panel.newMessageCount = Math.min(listener.panel.adapter.getItemCount() - 1 - lastVisible, listener.panel.newMessageCount);
                    if (listener.panel.newMessageCount > 0) {
                        listener.panel.newMessageHint.setText(String.format(listener.panel.container.activity.getString(R.string.new_host_msg), listener.panel.newMessageCount));
                        listener.panel.newMessageHint.setVisibility(View.VISIBLE);
                    } else {
                        listener.panel.newMessageHint.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
