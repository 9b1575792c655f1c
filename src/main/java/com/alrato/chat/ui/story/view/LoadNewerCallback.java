package com.alrato.chat.ui.story.view;

import com.alrato.chat.callback2.SimpleCallback2;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;

final class LoadNewerCallback implements SimpleCallback2 {
    final /* synthetic */ MessageCacheLoader owner;

    LoadNewerCallback(MessageCacheLoader messageCacheLoader) {
        this.owner = messageCacheLoader;
    }

    public final void onStart() {
    }

    /**
     * Handles loadOlder results, which are prepended. Element 0 becomes firstMessage, so an empty
     * result throws here.
     */
    public final void onSuccess(Object result) {
        ArrayList<ChatRoomMessage> messages = (ArrayList) result;
        this.owner.owner.firstMessage = (ChatRoomMessage) messages.get(0);
        this.owner.owner.adapter.addHistoryMessages(messages);
        // The visible message states are requested on the main handler 1200 ms later.
        this.owner.owner.mainHandler.postDelayed(new DelayedRefreshTask(this), 1200);
    }

    /** The loader reports that no older messages are left. */
    public final void onCancel() {
        onFinish();
    }

    /**
     * Marks the history as exhausted and sets loadingHistory once the request finishes.
     */
    public final void onFinish() {
        this.owner.owner.adapter.hideLoading();
        owner.owner.loadingHistory = true;
    }
}
