/*
 * Transfer of a ground title and creator info; isValid returns true regardless of the fields.
 */
package com.alrato.chat.model;

public class StoryGroundTransBean {

	public String title;
	public String creater_nick;
	public String creater_avatar;
	public long creater_uid;

	public boolean isValid(){
		return true;
	}
}
