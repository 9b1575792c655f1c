/*
 * Receives a story room's chat events once StoryRoomPresenter.subscribeRoomStatus registers it,
 * and routes them. Incoming messages go to the presenter's message sink and are also posted on the
 * EventBus. A kick caused by a conflicting login, and a broken network, raise toasts; other status
 * changes are only logged. It reads the presenter's activity and entered flag but changes no
 * presenter state.
 */
package com.alrato.chat.ui.story;

import com.alrato.chat.R;
import com.alrato.chat.holder.ChatMessageEvent;
import com.alrato.chat.service.RoomListener;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;

import java.util.List;
import de.greenrobot.event.EventBus;

final class ChatRoomEventListener implements RoomListener {
    final StoryRoomPresenter presenter;
    
    ChatRoomEventListener(StoryRoomPresenter presenter) {
        super();
        this.presenter = presenter;
    }
    
    @Override
    public void onKickOut(ChatRoomKickOutEvent event) {
        if(event.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_CONFLICT_LOGIN) {
            CommonUtils.showToast(this.presenter.activity, R.string.muti_login);
        }
        else {
            // Any kick-out reason other than a conflicting login is only logged, with no toast.
            ELog.e("您已被踢出哔场，原因:" + event.getReason());
        }
    }

    @Override
    public void onMessages(List<ChatRoomMessage> messages) {
        // Null or empty batches are dropped, so neither the sink nor EventBus subscribers see an
        // empty list; the sink is called before the bus post.
        if (messages != null && !messages.isEmpty()) {
            presenter.messageSink.onMessagesReceived(messages);
            EventBus.getDefault().post(new ChatMessageEvent(messages));
        }
    }

    @Override
    public void onStatusChanged(long roomId, ChatRoomStatusChangeData data) {
        // Updates for any other room are ignored; the long room id is turned into a string to
        // match the event's string id.
        if(data.roomId.equals(String.valueOf(roomId))) {
            if (data.status == StatusCode.CONNECTING) {
                ELog.d(StoryRoomPresenter.TAG, "ChatRoomStatusChange 连接中...");
            }
            else if (data.status == StatusCode.LOGINING) {
                ELog.d(StoryRoomPresenter.TAG, "ChatRoomStatusChange 登录中...");
            }
            else if (data.status == StatusCode.LOGINED) {
                ELog.d(StoryRoomPresenter.TAG, "ChatRoomStatusChange 已登录...");
            }
            else if (data.status == StatusCode.UNLOGIN) {
                // entered is false before the first successful enter and again during each new
                // enterRoom call, so UNLOGIN updates in those windows produce nothing.
                if (presenter.entered) {
                    int errorCode = NIMClient.getService(ChatRoomService.class).getEnterErrorCode(String
                            .valueOf(roomId));
                    CommonUtils.showToastText(this.presenter.activity, "getEnterErrorCode=" +
                            errorCode);
                    ELog.e(StoryRoomPresenter.TAG, "ChatRoomStatusChange error code: " + errorCode);
                }
            }
            else if (data.status == StatusCode.NET_BROKEN) {
                ELog.e(StoryRoomPresenter.TAG,"ChatRoomStatusChange 网络异常...");
                CommonUtils.showToast(presenter.activity, R.string.net_error);
            }
        }
    }
}
