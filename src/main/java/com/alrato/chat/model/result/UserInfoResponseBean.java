/*
 * Response carrying a user profile: identity and display fields, a membership state, counts, tags,
 * activities, linked third-party accounts, a rank and two boolean flags.
 */
package com.alrato.chat.model.result;

import com.alibaba.fastjson.annotation.JSONField;
import com.alrato.chat.model.StoryTagBean;
import com.alrato.chat.model.VipState;

import java.util.ArrayList;

public class UserInfoResponseBean extends RespStatusResultBean {
    public Data data = new Data();

    public static class ThirdAccount {

        public String open_id = "";
        public String access_token = "";
        public String open_username = "";
        public String account_type = "";

        public String avatar = "";
        public String gender = "";
        /**
         * fastjson leaves this field out when writing the object to JSON, though it can still be
         * filled when reading.
         */
        @JSONField(serialize = false)
        public String wechat_open_id = ""; //暂存微信的openid
    }

    public static class UserActivity {
        public String image;
        public String title;
        public String desc;
        public String join_desc;//参与人数
        public String link;
    }

    /**
     * tags and activities start as empty lists, but third_account_list has no initializer and
     * stays null until filled, so check it before iterating.
     */
    public static class Data {
        public long uid;
        public String avatar;
        public String id;
        public String nick_name;
        public String sign;
        /**
         * Starts as an empty VipState, so membership is non-null unless replaced.
         */
        public VipState membership = new VipState();
        public String address;
        public String gender;
        public String birthday;
        public String mobile;
        public int level;
        public int prise_count;
        public long follow_count;
        public long fans_count;
        public long story_count;
        public String relation;
        public ArrayList<StoryTagBean> tags = new ArrayList<>();
        public ArrayList<UserActivity> activities = new ArrayList<>();
        public String user_nickname_fix_count;

        // 已有三方登录凭证列表
        public ArrayList<ThirdAccount> third_account_list;

        public int rank;

        /**
         * 是否有开启直播的权限
         */
        public boolean create_live_story;

        /**
         * 推荐主播
         */
        public boolean recommend_user;

    }
}
