/*
 * Paged response of system messages that can also be stored in, and read back from, an Android
 * database. getCursorValues turns a message into ContentValues keyed by msg_* column names and
 * serializes the user and extra info objects to JSON text. fromCursor reads a row back by column
 * position and parses those two JSON columns with fastjson. isRepliable then checks the extra info
 * to decide whether a reply can be made.
 */
package com.alrato.chat.model.result;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.BaseBean;
import com.alrato.chat.model.HostInfoBean;

import java.util.ArrayList;

public class SystemMsgRespBean extends RespStatusResultBean {
    public ArrayList<SystemMsgBean> data = new ArrayList<>();
    public boolean hasNext;

    public static class SystemMsgBean {
        public static final String MSG_TYPE_SYSTEM = "SYSTEM_MESSAGE";
        public static final String MSG_TYPE_USER = "USER_MESSAGE";
        public long id;
        public String title = "";
        public String content = "";
        public String image = "";
        public String message_type = "";
        public String push_type = "";
        public String module_url = "";
        public HostInfoBean use_info = new HostInfoBean();
        public MessageExtraInfo extra_info = new MessageExtraInfo();
        public int read_status = 0;
        public long create_time = 0;

        /**
         * Nested objects go into msg_user and msg_data as JSON strings; when one is null, its key
         * is simply left out of the values.
         */
        public ContentValues getCursorValues() {
            ContentValues values = new ContentValues();
            values.put("msg_id", id);
            values.put("msg_title", title);
            values.put("msg_content", content);
            values.put("msg_image", image);
            values.put("msg_type", message_type);
            values.put("msg_push_type", push_type);
            values.put("msg_url", module_url);
            values.put("msg_read", read_status);
            if (use_info != null)
                values.put("msg_user", use_info.toJSONString());
            if (extra_info != null)
                values.put("msg_data", extra_info.toJSONString());
            values.put("msg_time", create_time);
            return values;
        }

        /**
         * Reads columns 1 to 11 by position and never reads index 0. The cursor must therefore
         * hold one leading column, followed by msg_id, msg_title, msg_content, msg_image,
         * msg_type, msg_push_type, msg_url, msg_read, msg_user, msg_data and msg_time in that
         * order.
         */
        public void fromCursor(Cursor c) {
            id = c.getLong(1);
            title = c.getString(2);
            content = c.getString(3);
            image = c.getString(4);
            message_type = c.getString(5);
            push_type = c.getString(6);
            module_url = c.getString(7);
            read_status = c.getInt(8);
            use_info = JSON.parseObject(c.getString(9), HostInfoBean.class);
            extra_info = JSON.parseObject(c.getString(10), MessageExtraInfo.class);
            create_time = c.getLong(11);
        }

        /**
         * @return true 可以跟帖回复
         */
        public boolean isRepliable() {
            // For example, ground_id 12 with story_message_id "m1" is repliable, while ground_id 0
            // or an empty or null message id is not.
            return extra_info != null
                    && extra_info.ground_id > 0
                    && !TextUtils.isEmpty(extra_info.story_message_id);
        }
    }

    /**
     * Carries story and comment details for a message; every field starts at 0 or an empty string.
     */
    public static class MessageExtraInfo extends BaseBean {
        public long ground_id = 0;
        public long story_id = 0;
        public String story_title = "";
        public String story_message_id = "";
        public String story_message_body = "";
        public String story_message_type = "";

        public long reply_to_comment_uid = 0;
        public long reply_to_comment_id = 0;
        public String reply_to_comment_nick_name = "";
        public long comment_id = 0;
        public String comment_type = "";
        public String comment_body = "";
    }
}
