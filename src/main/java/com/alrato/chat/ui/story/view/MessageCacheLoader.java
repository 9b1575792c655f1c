/*
 * Fills a StoryHostMessagePanel's message list through its messageRepository, starting from the
 * panel's firstMessage and lastMessage timestamps. When the list starts empty, the constructor
 * sets owner.disabled itself; otherwise the callback for newer results sets it when it finishes.
 */
package com.alrato.chat.ui.story.view;

import com.alrato.chat.callback2.SimpleCallback2;
import com.alrato.chat.util.ELog;

/**
 * Starts loading as soon as it is constructed. Results from loadOlder go to LoadNewerCallback,
 * and results from loadNewer go to LoadOlderCallback.
 */
public final class MessageCacheLoader {
    final StoryHostMessagePanel owner;

    /**
     * Receives loadOlder results, which are prepended as history.
     */
    private SimpleCallback2 localCallback;
    /**
     * Receives loadNewer results, which are appended.
     */
    private SimpleCallback2 remoteCallback;

    public MessageCacheLoader(StoryHostMessagePanel owner) {
        this.owner = owner;
        this.localCallback = new LoadNewerCallback(this);
        this.remoteCallback = new LoadOlderCallback(this);
        // With no cached messages, only history older than now is requested.
        if (owner.messages == null || owner.messages.size() == 0) {
            loadFromLocal();
            owner.disabled = true;
        } else if (owner.messages != null && owner.messages.size() > 0) {
            owner.firstMessage = owner.messages.get(0);
            owner.lastMessage = owner.messages.get(owner.messages.size() - 1);
            ELog.d("msg cache loadNewer startTime:" + owner.lastMessage.getTime());
            if (owner.messages.size() == 0) {
                ELog.e("!!!!!!!!!逻辑有误第一步 应该从当前时间往前拉记录!!!!!!!!!!");
                owner.messageRepository.loadNewer(System.currentTimeMillis(), this.remoteCallback);
            } else if (owner.lastMessage != null) {
                owner.messageRepository.loadNewer(owner.lastMessage.getTime(), this.remoteCallback);
            }
            loadFromLocal();
        }
    }

    /**
     * An empty list pages back from the current time and a non-empty one from firstMessage's time.
     * If the list is non-empty and firstMessage is null, nothing is requested.
     */
    final void loadFromLocal() {
        if (this.owner.messages.size() == 0) {
            this.owner.messageRepository.loadOlder(System.currentTimeMillis(), this.localCallback);
        } else if (this.owner.firstMessage != null) {
            ELog.d("msg cache loadFromLocal startTime:" + this.owner.firstMessage.getTime());
            this.owner.messageRepository.loadOlder(this.owner.firstMessage.getTime(), this.localCallback);
        }
    }
}
