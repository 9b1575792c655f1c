/*
 * Applies chat room notification messages from NIM to members already held in ChatRoomMemberCache.
 * For each notification that has an attachment, it looks up each target account in the room named
 * by the message's session id. It changes that member's type, blacklist flag or mute flag
 * according to the notification type, then stores the member again through putMember. Targets that
 * are not in the cache are skipped, so this code updates members but never adds them. Messages
 * that are not notifications are ignored, and null messages are logged.
 */
package com.alrato.chat.ui.live.helper;

import com.alrato.chat.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class ChatRoomMessageObserver implements Observer<List<ChatRoomMessage>> {
    final ChatRoomMemberCache cache;

    ChatRoomMessageObserver(ChatRoomMemberCache cache) {
        this.cache = cache;
    }

    @Override
    public final void onEvent(List<ChatRoomMessage> list) {
        // A null or empty batch does nothing.
        if (list != null && !list.isEmpty()) {
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                ChatRoomMessage message = (ChatRoomMessage) iterator.next();
                if (message == null)
                    LogUtil.e("ChatRoomMemberCache", "receive chat room message null");
                else if (message.getMsgType() == MsgTypeEnum.notification) {
                    // Notifications without an attachment are skipped before the session id is
                    // parsed.
                    if (message.getAttachment() == null)
                        continue;

                    // Apply the notification to the cached members it targets.
                    long roomId = Long.valueOf(message.getSessionId()).longValue();
                    // The attachment is cast to ChatRoomNotificationAttachment. The session id
                    // parsed just above must be numeric; otherwise Long.valueOf throws and the
                    // rest of the batch is not handled.
                    ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
                    List<String> targets = attachment.getTargets();

                    if (targets != null)
                        for (String account : targets) {
                            ChatRoomMember member = null;
                            // A room missing from the cache, or an account missing from that
                            // room's map, leaves member null, and the loop moves to the next
                            // target.
                            if (this.cache.members.containsKey(Long.valueOf(roomId)))
                                member = (ChatRoomMember) ((Map) this.cache.members.get(roomId)).get(account);

                            NotificationType type = attachment.getType();
                            if (member == null)
                                continue;

                            // Role mapping: manager add gives ADMIN, manager remove and common add
                            // give NORMAL, common remove gives GUEST.
                            switch (type) {
                                case ChatRoomMemberExit:
                                    Iterator exitIterator = this.cache.listeners.iterator();
                                    while (exitIterator.hasNext()) {
                                        Object listener = exitIterator.next();
                                    }
                                    break;
                                case ChatRoomMemberIn:
                                    Iterator inIterator = this.cache.listeners.iterator();
                                    while (inIterator.hasNext()) {
                                        Object listener = inIterator.next();
                                    }
                                    break;
                                case ChatRoomManagerAdd:
                                    member.setMemberType(MemberType.ADMIN);
                                    break;
                                case ChatRoomManagerRemove:
                                    member.setMemberType(MemberType.NORMAL);
                                    break;
                                case ChatRoomMemberBlackAdd:
                                    member.setInBlackList(true);
                                    break;
                                case ChatRoomMemberBlackRemove:
                                    member.setInBlackList(false);
                                    break;
                                // For example, a mute-add that targets accounts a and b in room 42
                                // sets muted on each of them that room 42 holds.
                                case ChatRoomMemberMuteAdd:
                                    member.setMuted(true);
                                    break;
                                case ChatRoomMemberMuteRemove:
                                    member.setMuted(false);
                                    break;
                                case ChatRoomCommonAdd:
                                    member.setMemberType(MemberType.NORMAL);
                                    break;
                                case ChatRoomCommonRemove:
                                    member.setMemberType(MemberType.GUEST);
                                    break;
                                default:
                                    break;
                            }
                            // The member was changed in place, so putting it back keeps the same
                            // object under the same account.
                            this.cache.putMember(member);
                        }
                }
            }
        }
    }
}
