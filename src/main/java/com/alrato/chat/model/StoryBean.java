/*
 * Story header; id defaults to 0, newest_ground_no to 1, and create_user_info starts non-null.
 */
package com.alrato.chat.model;

public class StoryBean extends BaseBean{
    public long id = 0;
    public String title;

    /**
     * 故事描述
     */
    public String desc;

    /**
     * 封面图原图
     */
    @Deprecated
    public String image;
    /**
     * 竖版封面图
     */
    public String vertical_image;
    /**
     * StoryFieldBean.hasNextEpisode compares this value with the current ground number.
     */
    public int newest_ground_no = 1;
    public HostInfoBean create_user_info = new HostInfoBean();
    public long create_user;

}
