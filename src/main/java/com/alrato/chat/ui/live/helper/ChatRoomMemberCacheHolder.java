/*
 * Builds the single cache the first time getInstance touches this class.
 */
package com.alrato.chat.ui.live.helper;

final class ChatRoomMemberCacheHolder {
    static final ChatRoomMemberCache instance = new ChatRoomMemberCache();
}
