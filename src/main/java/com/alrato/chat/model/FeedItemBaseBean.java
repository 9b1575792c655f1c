package com.alrato.chat.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One episode (ground) of a story as lists show it: ids, episode number, title and cover.
 */
public class FeedItemBaseBean extends BaseBean {
    public long story_id;
    public long ground_id;
    /**
     * 第几集
     */
    public int ground_no = 1;
    public String title = "";
    /**
     * 竖版封面图
     */
    public String vertical_image = "";

    @JSONField(serialize = false)
    public String getImageUrl() {
        return vertical_image;
    }
}
