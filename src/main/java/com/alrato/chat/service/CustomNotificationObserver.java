package com.alrato.chat.service;

import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

/**
 * Handles custom notifications per room session.
 */
final class CustomNotificationObserver implements Observer<CustomNotification> {

    final BBService service;

    CustomNotificationObserver(BBService service) {
        this.service = service;
    }

    @Override
    public final void onEvent(CustomNotification message) {
        ELog.e("收到消息 ");
        // A non-numeric session id is not a room id, so such notifications are skipped.
        Long roomId;
        try {
            roomId = Long.valueOf(message.getSessionId());
        } catch (NumberFormatException e) {
            return;
        }

        if (service.roomListeners.containsKey(roomId)) {
            // the listener is only looked up; no callback is dispatched
            service.roomListeners.get(roomId);
            roomId.longValue();
        } else {
            ELog.e("没有注册 room：" + roomId + "的Notification回调");
        }
    }
}
