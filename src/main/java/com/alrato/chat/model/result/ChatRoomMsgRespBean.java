/*
 * Wraps chat room messages grouped per ground. Each group carries its total message count and a
 * list of message records, and a hasNext flag covers the whole response.
 */
package com.alrato.chat.model.result;

import java.util.ArrayList;

public class ChatRoomMsgRespBean extends RespStatusResultBean {
    /**
     * One message record as sent by the server, with text, role, timing and lock fields. Unset
     * fields stay null, 0 or false.
     */
    public static class ChatRoomServerMsgBean {
        public String id;
        public String ext;
        public String viewpoint;
        public String host_role_color;
        public String msg_type;
        public String nick_name;
        public long time_tag;
        public String host_role_name;
        public String ext_msg;
        public long uid;
        public String host_role_avatar;
        public long host_role_id;
        public long ground_id;
        public String msg_mark_type;
        public String msg_body;
        public long topic_id;
        public String avatar;
        public boolean lock_flag;
    }

    /**
     * Groups messages by ground_id. host_message_total_count can differ from the size of
     * host_message_list when only part of the messages are returned.
     */
    public static class GroundMsg {
        public long host_message_total_count;
        public long ground_id;
        public ArrayList<ChatRoomServerMsgBean> host_message_list = new ArrayList<>();
    }

    /**
     * One entry per ground; hasNext tells whether more can be loaded.
     */
    public ArrayList<GroundMsg> data = new ArrayList<>();
    public boolean hasNext = false;
}
