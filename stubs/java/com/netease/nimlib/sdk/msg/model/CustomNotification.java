/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which only works against NetEase's
 * servers: an in-process chat room (see LocalChatRoom). Called members only.
 */
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** A notification sent to a session; nothing in the app sends one. */
public class CustomNotification implements Serializable {
    private final String sessionId;

    public CustomNotification(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
