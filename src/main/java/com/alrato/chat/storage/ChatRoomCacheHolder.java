/*
 * Holds the single ChatRoomCacheTable, built when this class first loads.
 */
package com.alrato.chat.storage;

final class ChatRoomCacheHolder {
    public static final ChatRoomCacheTable instance = new ChatRoomCacheTable();
}
