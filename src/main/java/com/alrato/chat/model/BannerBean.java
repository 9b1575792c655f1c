/*
 * Banner entry whose fields default to 0 or empty strings rather than null.
 */
package com.alrato.chat.model;

public class BannerBean extends BaseBean {
	public int id = 0;
	public String image_url = "";
	public String link = "";
	public String title = "";
	public String desc = "";
	public String red_tag = "";
}
