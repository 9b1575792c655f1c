package com.alrato.chat.event;

import com.alrato.chat.callback2.SimpleCallback2;

/**
 * Receives the changes (deleted and updated messages) the server lists for a chat room.
 */
public interface MessageEventListener extends SimpleCallback2 {
}
