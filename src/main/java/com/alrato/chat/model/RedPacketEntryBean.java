/*
 * Red packet menu entry: name, icon, show flag and link.
 */
package com.alrato.chat.model;

public class RedPacketEntryBean {
    public String menu_name;
    public String icon_url;
    public boolean show;
    public String link_url;
}
