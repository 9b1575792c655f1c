/*
 * A story ground (episode): number, ids, timing, status, live media and read index. extra_info
 * starts non-null so StoryFieldBean's message helpers can reach its list.
 */
package com.alrato.chat.model;

public class StoryGroundBean {

    /**
     * 当前是第几集
     */
    public int no = 1;
    public long id;
    /**
     * 当前故事剧集的创建者，是用户的userId
     */
    public long create_user;

    public long story_id;
    public long create_time;
    public long update_time;

    /**
     * 剧集状态
     */
    public String status = "";

    /**
     * Starts as "NO"; status starts as "".
     */
    public String sub_message_status = "NO";

    public String story_title = "";

    /**
     * 当前剧集的结束时间
     */
    public long end_time;
    /**
     * 当前剧集的开始时间
     */
    public long start_time;

    /**
     * 直播BGM
     */
    public String bgm = "";
    /**
     * 直播背景图
     */
    public String background_image = "";

    public long room_id;

    /**
     * 剧集附加信息
     */
    public StoryFieldBean.StoryExtraInfo extra_info = new StoryFieldBean.StoryExtraInfo();

    /**
     * 阅读进度
     */
    public int read_index;
}
