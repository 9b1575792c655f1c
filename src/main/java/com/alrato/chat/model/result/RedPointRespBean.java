/*
 * Response listing red-point entries, each with a message type, avatar, count, time tag, id, pop
 * flag and red packet URL. RedPointType gathers string constants for the message types.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.BaseBean;

import java.util.ArrayList;

public class RedPointRespBean  extends RespStatusResultBean{
    public ArrayList<RedPointBean> data = new ArrayList<>();

    public static class RedPointType {
        //关注
        public static final String FOLLOW_MESSAGE = "FOLLOW_MESSAGE";
        //发现
        public static final String DISCOVERY_MESSAGE = "DISCOVERY_MESSAGE";
        //我的
        public static final String MINE_MESSAGE = "MINE_MESSAGE";
        //任务
        public static final String TASK_HALL_MESSAGE = "TASK_HALL_MESSAGE";
        //直播厅
        public static final String LIVE_SHOW_MESSAGE = "LIVE_SHOW_MESSAGE";
    }

    public static class RedPointBean extends BaseBean {
        public String msg_type;
        public String avatar;
        public int msg_count;
        public long time_tag;
        public long id;
        public boolean pop;
        public String red_packet_url;

        /**
         * Sets the strings to empty and the numbers to 0, so msg_type and avatar start non-null;
         * pop stays false and red_packet_url stays null.
         */
        public RedPointBean() {
            msg_type = "";
            avatar = "";
            msg_count = 0;
            time_tag = 0;
            id = 0;
        }
    }
}
