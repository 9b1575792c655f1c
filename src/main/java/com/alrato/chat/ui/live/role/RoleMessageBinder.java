/*
 * Fills a role name view from a chat room message. For non-notification messages, it passes the
 * remote extension's "role" entry to StoryUtils, or an empty string when the entry is absent, and
 * makes the view visible. Notifications leave the view untouched.
 */
package com.alrato.chat.ui.live.role;

import android.view.View;
import android.widget.TextView;

import com.alrato.chat.ui.base.StoryUtils;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.Map;

public final class RoleMessageBinder {
    public static void bindRole(ChatRoomMessage message, TextView view) {
        if (message.getMsgType() != MsgTypeEnum.notification) {
            Map extension = message.getRemoteExtension();
            if (extension != null && extension.containsKey("role")) {
                StoryUtils.setRoleNameFromJson(extension.get("role").toString(), view);
            } else
                StoryUtils.setRoleNameFromJson("", view);

            view.setVisibility(View.VISIBLE);
        }
    }
}
