/*
 * Holds one story series as a flat public-field model: text and image fields, the creator's info
 * and follow status, stats, tags and a list of feed items. copy() pulls most of another instance's
 * values into this one. getImageUrl() picks the image to show, preferring the vertical one.
 */
package com.alrato.chat.model;

import android.text.TextUtils;

import java.util.ArrayList;

public class StorySerialBean extends BaseBean {
    public String title = "";
    public String desc = "";
    public String image = "";
    public String vertical_image = "";
    public long story_id; // 故事id
    public String create_user_follow_status = ""; // 是否关注
    public HostInfoBean create_user_info = new HostInfoBean();
    public GroundStatBean story_stat = new GroundStatBean();
    public ArrayList<StoryTagBean> tags = new ArrayList<>();
    public ArrayList<FeedItemBean> ground_list = new ArrayList<>();
    public boolean continue_flag; // 系列判断

    /**
     * Copies values from o into this object. o must not be null, and o.tags must not be null
     * either. Strings, create_user_info and story_stat are assigned by reference, so both objects
     * then share the same info and stat beans. tags keeps its own list object: it is cleared and
     * refilled with o's elements. ground_list and continue_flag keep their current values.
     */
    public void copy(StorySerialBean o) {
        this.story_id = o.story_id;
        this.title = o.title;
        this.desc = o.desc;
        this.image = o.image;
        this.vertical_image = o.vertical_image;
        this.create_user_info = o.create_user_info;
        this.create_user_follow_status = o.create_user_follow_status;
        this.story_stat = o.story_stat;
        this.tags.clear();
        this.tags.addAll(o.tags);
    }

    /**
     * Falls back to image when vertical_image is null or empty. For example, vertical_image "" and
     * image "a.png" gives "a.png".
     */
    public String getImageUrl() {
        return (!TextUtils.isEmpty(vertical_image)) ? vertical_image : image;
    }
}
