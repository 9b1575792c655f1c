/*
 * Result handler that RoomServiceBinder.reLogin attaches to each room it re-enters, one instance
 * per room. It only logs: success with a fixed message, failure with the room id it was built
 * with, and exceptions not at all.
 */
package com.alrato.chat.service;

import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

final class ReLoginCallback implements RequestCallback<EnterChatRoomResultData> {

    private final RoomServiceBinder binder;
    private final Long roomId;

    ReLoginCallback(RoomServiceBinder binder, Long roomId) {
        this.binder = binder;
        this.roomId = roomId;
    }

    @Override
    public final void onSuccess(EnterChatRoomResultData param) {
        ELog.e("reLoginChatRoom success");
    }

    @Override
    public final void onFailed(int code) {
        ELog.e("reLoginChatRoom failed roomid:" + roomId);
    }

    @Override
    public final void onException(Throwable exception) {
    }

}
