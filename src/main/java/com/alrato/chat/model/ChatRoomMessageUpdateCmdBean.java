/*
 * Update command carrying uid, msgId and the replacement message's type and body; every string
 * defaults to empty.
 */
package com.alrato.chat.model;

/**
 * 主播聊天消息更新指令实体类
 * 
 */
public class ChatRoomMessageUpdateCmdBean {
	public static class MessageInfo {
		public String msgType = "";
		public String msgBody = "";
	}

	public long uid;
	public String msgId = "";
	public MessageInfo message = new MessageInfo();
}
