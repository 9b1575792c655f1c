/*
 * Handles the answer to a host panel's chat-room modify request. It indexes the returned delete
 * and update entries by message id, then walks the panel's messages from the last one backwards,
 * removing each message named for deletion but not for update. The adapter is refreshed only when
 * something was removed; the other callbacks do nothing.
 */
package com.alrato.chat.ui.story.view;

import com.alrato.chat.event.MessageEventListener;
import com.alrato.chat.model.ModifyResponseBean;
import com.alrato.chat.model.ModifyResponseBean.DeleteChatRoomMsgBean;
import com.alrato.chat.model.ModifyResponseBean.UpdateChatRoomMsBean;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.HashMap;
import java.util.Map;

final class HostMessageEventListener implements MessageEventListener {
    /**
     * The panel whose messages list and adapter onSuccess reads and changes.
     */
    final /* synthetic */ StoryHostMessagePanel owner;

    HostMessageEventListener(StoryHostMessagePanel storyHostMessagePanel) {
        this.owner = storyHostMessagePanel;
    }

    public final void onStart() {
    }

    /**
     * result must be a ModifyResponseBean whose data is not null, or the cast or the field reads
     * throw.
     */
    public final void onSuccess(Object result) {
        ModifyResponseBean bean = (ModifyResponseBean) result;
        boolean modified = false;
        // A null or empty list leaves the map null, which the later checks read as nothing to
        // match.
        Map<String, ModifyResponseBean.DeleteChatRoomMsgBean> msgToDelete = (bean.data.delete_list == null || bean.data.delete_list.size() <= 0) ? null : new HashMap<>();
        if (msgToDelete != null) {
            for (ModifyResponseBean.DeleteChatRoomMsgBean delete : bean.data.delete_list) {
                msgToDelete.put(delete.id, delete);
            }
        }
        Map<String, ModifyResponseBean.UpdateChatRoomMsBean> msgToUpdate = (bean.data.update_list == null || bean.data.update_list.size() <= 0) ? null : new HashMap<>();
        if (msgToUpdate != null) {
            for (ModifyResponseBean.UpdateChatRoomMsBean update : bean.data.update_list) {
                msgToUpdate.put(update.id, update);
            }
        }
        if (!(msgToDelete == null && msgToUpdate == null)) {
            // Walking from the end keeps the lower indexes valid after remove(i).
            for (int i = this.owner.messages.size() - 1; i >= 0; i--) {
                ChatRoomMessage message = (ChatRoomMessage) this.owner.messages.get(i);
                // An id found in both maps keeps its message.
                if ((msgToUpdate == null || !msgToUpdate.containsKey(message.getUuid())) && msgToDelete != null && msgToDelete.containsKey(message.getUuid())) {
                    msgToDelete.remove(message.getUuid());
                    this.owner.messages.remove(i);
                    if (msgToUpdate != null && msgToUpdate.containsKey(message.getUuid())) {
                        msgToUpdate.remove(message.getUuid());
                    }
                    modified = true;
                }
                // Ends the walk once no wanted ids remain. For example, with messages a, b, c,
                // delete b and no updates: c is passed over, b is removed, and a is never visited.
                if ((msgToDelete == null || msgToDelete.size() == 0) && (msgToUpdate == null || msgToUpdate.size() == 0)) {
                    break;
                }
            }
        }
        if (modified) {
            this.owner.adapter.notifyDataSetChanged();
        }
    }

    public final void onCancel() {
    }

    public final void onFinish() {
    }
}
