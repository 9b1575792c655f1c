/*
 * Keeps chat room members in memory, keyed by room id and then by account, and keeps them current
 * from NIM chat room notifications. The constructor registers a ChatRoomMessageObserver with the
 * NIM chat room service observer. That observer edits cached members and writes them back through
 * putMember. getInstance returns the single instance built by the holder class.
 */
package com.alrato.chat.ui.live.helper;

import android.text.TextUtils;

import com.alrato.chat.uikit.cache.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChatRoomMemberCache {
    private Map<String, List<SimpleCallback<ChatRoomMember>>> callbacks = new HashMap<>();
    /**
     * Room id, parsed from the member's room id string, to account to member.
     */
    Map<Long, Map<String, ChatRoomMember>> members = new HashMap<>();
    List<Object> listeners;
    private Observer<List<ChatRoomMessage>> messageObserver;
    final void putMember(ChatRoomMember member) {
        // Null members and members with an empty room id or account are dropped; a room id that is
        // not a number makes Long.valueOf throw.
        if (member != null && !TextUtils.isEmpty(member.getRoomId()) && !TextUtils.isEmpty(member.getAccount())) {
            Map map = this.members.get(Long.valueOf(member.getRoomId()));
            if (map == null) {
                map = new HashMap();
                this.members.put(Long.valueOf(member.getRoomId()), map);
            }
            map.put(member.getAccount(), member);
        }
    }

    public final void removeRoom(long roomId) {
        if (this.members.containsKey(roomId)) {
            this.members.remove(roomId);
        }
    }

    public final void updateMember(ChatRoomMember member) {
        putMember(member);
    }

    public final void clear() {
        this.members.clear();
        this.callbacks.clear();
        this.listeners.clear();
    }

    public final void registerObserver() {
        // The second argument true starts observing; the constructor calls this once, after the
        // observer exists.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, true);
    }

    public ChatRoomMemberCache() {
        listeners = new ArrayList();
        // The observer must be made before registerObserver, which hands it to the service.
        messageObserver = new ChatRoomMessageObserver(this);
        registerObserver();
    }

    public static ChatRoomMemberCache getInstance() {
        return ChatRoomMemberCacheHolder.instance;
    }
}
