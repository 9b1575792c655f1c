/*
 * Response whose data lists the chat room messages to delete and to update. Both lists start
 * empty, so a freshly built bean never holds null lists. The two message types declare the same
 * nineteen fields with the same types and differ only in field order.
 */
package com.alrato.chat.model;

import com.alrato.chat.model.result.RespStatusResultBean;

import java.util.ArrayList;
import java.util.List;

public class ModifyResponseBean extends RespStatusResultBean {
    /**
     * Starts non-null, so data.delete_list and data.update_list can be read on a new instance.
     */
    public Data data = new Data();

    public static class Data {
        public List<DeleteChatRoomMsgBean> delete_list = new ArrayList<>();
        public List<UpdateChatRoomMsBean> update_list = new ArrayList<>();
    }

    public static class UpdateChatRoomMsBean {
        /**
         * The message id is a String, while the ground, topic and user ids are longs.
         */
        public String id;
        public long ground_id;
        public long topic_id;
        public String msg_mark_type;
        public String msg_type;
        public long uid;
        public String msg_body;
        public String nick_name;
        public String avatar;
        public int host_role_id;
        public String host_role_name;
        public String host_role_color;
        public String host_role_avatar;
        public long time_tag;
        public String ext;
        public String ext_msg;
        public String viewpoint;
        public boolean lock_flag;
        public long update_time;
    }

    public static class DeleteChatRoomMsgBean {
        public String id;
        public long topic_id;
        public long ground_id;
        public String msg_type;
        public String msg_mark_type;
        public long uid;
        public String msg_body;
        public String nick_name;
        public String avatar;
        public int host_role_id;
        public String host_role_name;
        public String host_role_color;
        public String host_role_avatar;
        public long time_tag;
        public String ext;
        public String ext_msg;
        public String viewpoint;
        public boolean lock_flag;
        public long update_time;
    }
}
