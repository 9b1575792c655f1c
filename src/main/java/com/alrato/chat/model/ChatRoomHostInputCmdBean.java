/*
 * Command reporting a host's typing status for a message, together with the role the host speaks
 * as; roleInfo defaults place the dialog on the LEFT.
 */
package com.alrato.chat.model;

import com.alibaba.fastjson.JSON;

/**
 * 主播正在输入指令对象实体类
 * 
 */
public class ChatRoomHostInputCmdBean {
	public static class RoleInfo {
		public int id;
		public String name = "";
		public String color = "";
		public int color_no = 0;
		public String avatar = "";
		public String dialog_position = "LEFT";
		public boolean main_flag;
	}

	public long uid;
	public int inputStatus;
	public String msgId = "";
	public RoleInfo roleInfo = new RoleInfo();
	
	/**
	 * Overloads rather than overrides Object.equals. It compares inputStatus first, then roleInfo
	 * by its fastjson form; uid and msgId are not compared.
	 */
	public boolean equals(ChatRoomHostInputCmdBean entity) {
		if (this.inputStatus != entity.inputStatus) {
			return false;
		}
		if (JSON.toJSON(this.roleInfo).equals(JSON.toJSON(entity.roleInfo))) {
			return true;
		}
		return false;
	}
}
