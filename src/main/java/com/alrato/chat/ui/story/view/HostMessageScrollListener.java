/*
 * Reacts to scroll-state changes of the host message list in StoryHostMessagePanel. While
 * scrolling, it asks the container to collapse the input panel. When the list settles, it fetches
 * like and boo states for visible messages, may start a local history load, and records the read
 * position. It also clears the new-message hint once m() reaches the adapter's last index.
 */
package com.alrato.chat.ui.story.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alrato.chat.util.ELog;

final class HostMessageScrollListener extends RecyclerView.OnScrollListener {

    final StoryHostMessagePanel panel;

    HostMessageScrollListener(StoryHostMessagePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // LoadCacheTask builds the adapter only after the cache read finishes, so scroll events
        // that arrive before then are ignored.
        if (panel.adapter == null) {
            ELog.d("adapter 还没有初始化");
            return;
        }
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            panel.container.proxy.shouldCollapseInputPanel();
        } else {

            panel.requestVisibleMessageStates();

            // A local history load starts only when l() returns 0 and loadingHistory is false, so
            // two loads cannot overlap.
            if (panel.layoutManager.l() == 0 && !panel.loadingHistory) {
                panel.historyLoader.loadFromLocal();
            }

            //最后可见位置和最后一条消息的位置一样，则认为读完所有消息，下次进来直接从最后一条消息开始
            final int lastPosition = panel.layoutManager.m();
            // When m() equals the adapter's last index, all messages count as read. For example,
            // with 20 items and m() at 19, lastReadPosition becomes messages.size() - 1. Otherwise
            // the adapter position is mapped with toMessageIndex.
            if (lastPosition == panel.adapter.getItemCount() - 1) {
                panel.lastReadPosition = panel.messages.size() - 1;
            } else {
                panel.lastReadPosition = panel.adapter.toMessageIndex(lastPosition);
            }

        }

        //已经滑到底部，不再提醒有新消息
        if (panel.newMessageHint.getVisibility() == View.VISIBLE && panel.layoutManager.m() == panel.adapter.getItemCount() - 1) {
            panel.newMessageCount = 0;
            panel.newMessageHint.setVisibility(View.GONE);
        }
    }

}
