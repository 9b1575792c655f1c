/*
 * Story role; strings default to "", main_flag to false and color_no to -1.
 */
package com.alrato.chat.model;

public class StoryRoleBean {
    public String desc = "";
    public String id = "";
    public String name = "";
    public String color = "";
    public String avatar = "";
    /**
     * 头像显示位置
     */
    public String dialog_position = "";

    public boolean main_flag = false;
    public int color_no = -1;
}
