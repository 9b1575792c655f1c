/*
 * Plain holder for a topic's details, author and audit fields, plus a list of image strings; no
 * field is defaulted, so references start null.
 */
package com.alrato.chat.model;

import java.util.List;

public class BiTopicBean {
	public long id;
	public String category;
	public String title;
	public String desc;
	public String status;
	public long create_time;
	public long update_time;
	public int ext_version;
	public int create_user;
	public String create_user_avatar;
	public String create_user_name;
	public int update_user;
	public String source;
	public List<String> images;
	public String highlight;
}
