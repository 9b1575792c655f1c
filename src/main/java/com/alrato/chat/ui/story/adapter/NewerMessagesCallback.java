/*
 * Handles a newer-messages reply for MessageLoader. It first clears the loader's newerLoading
 * flag. It then converts the host messages of the first data entry into StorageChatRoomMessage
 * objects in reversed order and passes them to onSuccess. onCancel signals that nothing more is to
 * come, and onFinish reports a network error or an unexpected status.
 */
package com.alrato.chat.ui.story.adapter;

import com.android.volley.ac;
import com.alrato.chat.callback2.SimpleCallback2;
import com.alrato.chat.model.ChatRoomStorageBean;
import com.alrato.chat.model.result.ChatRoomMsgRespBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.ui.live.helper.StorageChatRoomMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class NewerMessagesCallback extends ResponseCallback<ChatRoomMsgRespBean> {
    final MessageLoader loader;
    final SimpleCallback2 listener;

    NewerMessagesCallback(MessageLoader loader, SimpleCallback2 callback) {
        this.loader = loader;
        listener = callback;
    }

    @Override
    public final void onError(ac error) {
        loader.newerLoading = false;
        listener.onFinish();
    }

    @Override
    public final void onSuccess(ChatRoomMsgRespBean resp) {
        super.onSuccess(resp);
        // Cleared before any branch, so every outcome, failure included, allows the next newer
        // load.
        loader.newerLoading = false;
        if (resp.status == 1020) {
            listener.onCancel();
        } else if (resp.status == 1000) {
            // Only the first data entry is read, and its host list must be non-empty to count as
            // data.
            if (null != resp.data && resp.data.size() > 0 && resp.data.get(0).host_message_list.size() > 0) {// hasNewerList
                // Reverses the server list in place before conversion, so messages are delivered
                // opposite to the received order.
                Collections.reverse(resp.data.get(0).host_message_list);
                List<StorageChatRoomMessage> messageList = new ArrayList<>();
                StorageChatRoomMessage message;
                for (ChatRoomMsgRespBean.ChatRoomServerMsgBean b : resp.data.get(0).host_message_list) {
                    // Each server message becomes a storage bean, built with the loader's selfUid
                    // as text and wrapped in a StorageChatRoomMessage.
                    message = new StorageChatRoomMessage(
                            ChatRoomStorageBean.generateFromServerBean(b, String.valueOf(loader.selfUid)));
                    messageList.add(message);
                }
                listener.onSuccess(messageList);

                // A batch smaller than the 9999 hostLimit means the server had no more, so
                // onCancel follows right after onSuccess. Example: 30 messages give onSuccess then
                // onCancel, while 9999 give onSuccess only.
                if (messageList.size() < 9999) {// 已经无数据了
                    listener.onCancel();
                }
            } else {
                listener.onCancel();
            }
        } else {
            listener.onFinish();
        }
    }
}
