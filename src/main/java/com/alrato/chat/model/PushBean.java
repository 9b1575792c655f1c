package com.alrato.chat.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * t 标识 title<br>
 * i 标识 icon<br>
 * a 标识 action<br>
 * d 标识 desc(description)<br>
 * hr_id 标识 host_room_id<br>
 *
 */
public class PushBean {

    public static final int PUSH_TYPE_NORMAL = 0;

    /**
     * Short payload keys t, i, a and d map onto readable field names.
     */
    @JSONField(name = "t")
    public String title = "";

    @JSONField(name = "i")
    public String icon;

    @JSONField(name = "a")
    public String action;

    @JSONField(name = "d")
    public String desc = "";

    public String c_m = "";

    public PushGroundBean ground;

    public String id;

    public int type;

    /**
     * The nested title also maps from key t, and host_room_id maps from hr_id.
     */
    public static class PushGroundBean{
        public long id;
        @JSONField(name = "t")
        public String title;
        @JSONField(name = "hr_id")
        public long host_room_id;
    }
}
