/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which only works against NetEase's
 * servers: an in-process chat room (see LocalChatRoom). Called members only.
 */
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgServiceObserve;

public final class NIMClient {
    private NIMClient() {
    }

    /** Every service (auth, chat room, message and their observers) is the one in-process room. */
    public static <T> T getService(Class<T> service) {
        if (service == MsgServiceObserve.class) {
            return service.cast(LocalChatRoom.INSTANCE.messageObservers);
        }
        return service.cast(LocalChatRoom.INSTANCE);
    }
}
