package com.alrato.chat.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.ui.base.StoryUtils;

import java.util.ArrayList;

/**
 * A story card in the feeds and lists: the story, its current episode, the author and stats.
 */
public class FeedItemBean extends FeedItemBaseBean {
    /**
     * STORY for stories; other content types are not opened as stories.
     */
    public String content_type = "";
    public long room_id;
    public long player_id;
    public String desc = "";
    /**
     * 剧集状态, UNDERWAY while the episode is live
     */
    public String status = "";
    public int newest_ground_no = 1;
    public String bgm;
    public boolean lock_flag;
    public boolean need_deblock;
    public long create_time;
    public long update_time;
    public long end_time;
    public int progress_num;
    public String progress_show = "";
    public HostInfoBean host_user_info = new HostInfoBean();
    public GroundStatBean ground_stat = new GroundStatBean();
    public ArrayList<StoryTagBean> tags = new ArrayList<>();
    public ArrayList<ConversationInfoBean> conversation_info;

    /**
     * The view type in the serial list; 1 marks an item the list adds itself.
     */
    @JSONField(serialize = false)
    public int serial_type;

    /**
     * Set by generateTagAndCategory from tags; null when tags hold none of that type.
     */
    public StoryTagBean story_tag;
    public StoryTagBean story_category;
    public StoryTagBean story_cover;
    public int tagBgColor = FeedsResponseBean.TAG_BG_COLOR[0];

    /**
     * Picks the recommend tag, the category and the cover out of tags. The tag colour follows
     * the tag id, so one tag keeps one colour.
     */
    public void generateTagAndCategory() {
        for (StoryTagBean tag : tags) {
            if (StoryTagBean.TAG_TYPE_RECOMMEND.equals(tag.tag_type)) {
                story_tag = tag;
                tagBgColor = FeedsResponseBean.TAG_BG_COLOR[(int) (Math.abs(tag.id) % FeedsResponseBean.TAG_BG_COLOR.length)];
            } else if (StoryTagBean.TAG_TYPE_STORY_CATEGORY.equals(tag.tag_type)) {
                story_category = tag;
            } else if (StoryTagBean.TAG_TYPE_STORY_COVER.equals(tag.tag_type)) {
                story_cover = tag;
            }
        }
    }

    /**
     * The tag of this story whose id is the subject's, or null.
     */
    public StoryTagBean getSubjectTagBean(long subjectId) {
        for (StoryTagBean tag : tags) {
            if (tag.id == subjectId) {
                return tag;
            }
        }
        return null;
    }

    /**
     * What the live room shows before its own data arrives, as StoryFieldBean.generate gives it.
     */
    public StoryGroundTransBean generateStoryTrans() {
        StoryGroundTransBean bean = new StoryGroundTransBean();
        bean.title = StoryUtils.withChapterSuffix(title, ground_no);
        bean.creater_uid = host_user_info.uid;
        bean.creater_nick = host_user_info.nick_name;
        bean.creater_avatar = host_user_info.avatar;
        return bean;
    }
}
