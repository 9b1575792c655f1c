/*
 * Two room roles: the hosting side and the audience side.
 */
package com.alrato.chat.ui.live.helper;

public enum RoomMode {
    HOST_MODE,
    AUDIENCE_MODE
}
