/*
 * Holds the basic account fields of a user, with string fields starting as "" rather than null.
 */
package com.alrato.chat.model;

public class UserBean {
    public String uid = "";
    public String mobile = "";
    public String nick_name = "";
    public String nim_account_id = "";
    public String nim_token = "";
    public long create_time;
    public long update_time;
}
