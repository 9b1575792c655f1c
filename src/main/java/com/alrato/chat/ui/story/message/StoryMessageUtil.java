/*
 * Helpers for NIM chat-room messages in the story feature. One attaches an enabled anti-spam
 * option to an outgoing message. The other tells whether a received text message came from the
 * host by reading the role stored in the message's remote extension.
 */
package com.alrato.chat.ui.story.message;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.StoryRoleBean;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;

import java.util.Map;

import org.json.JSONObject;

/**
 * 小故事消息工具类
 */
public final class StoryMessageUtil {

    public static void enableAntiSpam(IMMessage imMessage) {
        NIMAntiSpamOption antiSpamOption = new NIMAntiSpamOption();
        antiSpamOption.enable = true;
        JSONObject json = new JSONObject();
        // The option's content is an empty JSON object, "{}", so anti-spam is enabled with no
        // fields set in its content.
        antiSpamOption.content = json.toString();
        imMessage.setNIMAntiSpamOption(antiSpamOption);
    }

    public static boolean isHostMessage(ChatRoomMessage message) {
        if (message.getMsgType() == MsgTypeEnum.text) {
            Map<String, Object> ext = message.getRemoteExtension();
            // Only text messages with a "role" entry can count as the host's; any other type, or a
            // missing extension, returns false. For example, role {"id":"0"} returns true and
            // {"id":"5"} returns false.
            if (ext != null && ext.containsKey("role")) {
                StoryRoleBean role = JSON.parseObject(ext.get("role").toString(), StoryRoleBean.class);
                return role.id.equalsIgnoreCase("0"); // 0是群主
            }
        }
        return false;
    }
}
