/*
 * Receives the result of re-entering the last remembered room when RoomServiceBinder.register sets
 * up its first listener; only success is acted on, by logging the entered room's id.
 */
package com.alrato.chat.service;

import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

final class AutoLoginCallback implements RequestCallback<EnterChatRoomResultData> {

    final RoomServiceBinder binder;

    AutoLoginCallback(RoomServiceBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onSuccess(EnterChatRoomResultData param) {
        ELog.e("自动登录哔场成功：" + param.getRoomId());
    }

    @Override
    public final void onFailed(int code) {
    }

    @Override
    public final void onException(Throwable exception) {
    }

}
