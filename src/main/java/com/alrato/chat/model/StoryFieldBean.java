/*
 * Aggregates a story, its current ground, tags, lock info and activity state. Messages live in
 * story_ground.extra_info, which getMessageList, clearMessageList and getFirstTextMessage all
 * share. generate and hasNextEpisode derive a transfer title and episode status from story plus
 * story_ground.
 */
package com.alrato.chat.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alrato.chat.ui.base.StoryUtils;

import java.util.ArrayList;

public class StoryFieldBean extends BaseBean {

    @JSONField(serialize = false)
    public static final String NEW_COMER_GENDER = "GENDER";
    @JSONField(serialize = false)
    public static final String NEW_COMER_SINGLE = "SINGLE";

    /**
     * 故事信息
     */
    public StoryBean story = new StoryBean();

    /**
     * 剧集信息
     */
    public StoryGroundBean story_ground = new StoryGroundBean();

    /**
     * 标签
     */
    public ArrayList<StoryTagBean> tags = new ArrayList<>();

    public LockInfoBean deblock_info = new LockInfoBean();

    /**
     * 是否为新人的标记
     */
    public String new_comer_type;

    public String user_prise_type = "NO";

    public ActivityInfo active_info = new ActivityInfo();

    /**
     * 分享文案; null when the story has none.
     */
    public StoryCopyInfo copyInfo;

    public boolean AVATAR_MODE = false;

    /**
     * 表示当前存储的这条消息在角色消息列表中的位置
     * 初始值为-1
     */
    @JSONField(serialize = false)
    public int message_index = -1;

    /**
     * The title joins story.title and story_ground.no through StoryUtils.withChapterSuffix; the
     * creator fields come from story and its create_user_info.
     */
    public StoryGroundTransBean generate() {
        StoryGroundTransBean bean = new StoryGroundTransBean();
        bean.title = StoryUtils.withChapterSuffix(story.title, story_ground.no);
        bean.creater_uid = story.create_user;
        bean.creater_nick = story.create_user_info.nick_name;
        bean.creater_avatar = story.create_user_info.avatar;
        return bean;
    }

    public void clearMessageList() {
        // Empties the same list getMessageList returns, so every holder of that list sees it
        // cleared.
        story_ground.extra_info.host_message_list.clear();
    }

    public boolean hasLiked() {
        // Case-insensitive match, so "yes" also counts; the default "NO" gives false.
        return "YES".equalsIgnoreCase(user_prise_type);
    }

    public boolean hasNextEpisode() {
        // Needs a ground number above 0 below the newest one; for example, ground 3 of newest 5
        // gives true, and ground 5 of 5 gives false.
        return story != null && story_ground != null && story_ground.no > 0 && story.newest_ground_no > story_ground.no;
    }

    public String getFirstTextMessage() {
        // Returns the first message whose msg_type is "TEXT" in any case, formatted as role name,
        // colon, body; with no such message it returns "".
        for (HostMessageBean messageBean : getMessageList()) {
            if ("TEXT".equalsIgnoreCase(messageBean.msg_type)) {
                return messageBean.host_role_name + ":" + messageBean.msg_body;
            }
        }
        return "";
    }

    public ArrayList<HostMessageBean> getMessageList() {
        return story_ground.extra_info.host_message_list;
    }

    /**
     * Every list and ground_stat starts non-null.
     */
    public static class StoryExtraInfo {
        public ArrayList<HostInfoBean> host_list = new ArrayList<>();

        /**
         * 角色列表
         */
        public ArrayList<StoryRoleBean> role_list = new ArrayList<>();
        public ArrayList<HostMessageBean> host_message_list = new ArrayList<>();

        public long ground_counter_time_mills;
        public long ground_counter_left;
        public int max_host_role_color_no;
        public GroundStatBean ground_stat = new GroundStatBean();
    }

    public static class ActivityInfo {
        public boolean goddess_active;//女神节活动状态
        public long goddess_active_flower_num;//女神节活动状态的鲜花数
    }

}
