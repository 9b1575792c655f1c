/*
 * Plain holder of a user-info result: ret and msg status, then profile fields such as nickname,
 * gender, province, city, several figureurl links and VIP strings.
 */
package com.alrato.chat.model;

public class QQUserInfoBean {
    public int ret;
    public String msg;
    public String province;
    public String vip;
    public String is_yellow_vip;
    public String yellow_vip_level;
    public int is_lost;
    public String figureurl;
    public String nickname;
    public String is_yellow_year_vip;
    public String city;
    public String level;
    public String figureurl_1;
    public String figureurl_2;
    public String figureurl_qq_1;
    public String figureurl_qq_2;
    public String gender;
}
