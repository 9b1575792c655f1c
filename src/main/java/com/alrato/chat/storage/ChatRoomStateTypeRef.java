/*
 * Type token that lets fastjson parse JSON into Map<String, ChatRoomMessageStateBean>.
 */
package com.alrato.chat.storage;

import com.alibaba.fastjson.TypeReference;
import com.alrato.chat.model.ChatRoomMessageStateBean;

import java.util.Map;

final class ChatRoomStateTypeRef extends TypeReference<Map<String, ChatRoomMessageStateBean>> {
}
