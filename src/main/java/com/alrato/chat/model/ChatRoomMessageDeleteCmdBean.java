/*
 * Delete command naming a message by uid and msgId; msgId defaults to empty.
 */
package com.alrato.chat.model;

/**
 * 主播聊天消息删除指令实体类
 * 
 */
public class ChatRoomMessageDeleteCmdBean {
	public static class MessageInfo {
		public String msgType = "";
		public String msgBody = "";
	}

	public long uid;
	public String msgId = "";
}
