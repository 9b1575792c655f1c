/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which only works against NetEase's
 * servers: an in-process chat room (see LocalChatRoom). Called members only.
 */
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

/** The sender's room profile carried by a message; the in-process room keeps none. */
public class ChatRoomMessageExtension implements Serializable {
}
