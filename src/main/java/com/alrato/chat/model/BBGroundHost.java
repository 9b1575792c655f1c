/*
 * Plain public-field holder that pairs a host's profile with one message tied to a ground and
 * topic; it has no behaviour.
 */
package com.alrato.chat.model;

public class BBGroundHost {
	public long uid;
	public String nick_name;
	public String avatar;
	public String gender = "";
	public int level;
	public String follow_status = "";
	public long ground_id;
	public String topic_id;
	public String msg_type;
	public String msg_body;
	public String ext_msg;
	public String msg_mark_type;
	public String id;
	public long time_tag;
}
