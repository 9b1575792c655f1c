package com.alrato.chat.ui.event;

/**
 * @ClassName: EventInfo
 * @Description: 事件消息的类型
 */
public final class EventInfo {

    /**
     * The constructors set only the subtype and extra. eventType stays 0 unless it is assigned
     * directly.
     */
    public EventInfo(String type) {
        eventSubType = type;
    }

    public EventInfo(String type, String content) {
        eventSubType = type;
        extra = content;
    }

    /**
     * The fields are public and mutable. toString prints null for an unset subtype or extra.
     */
    public int eventType = 0;
    public String eventSubType = null;
    public String extra = null;

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("eventType:");
        builder.append(eventType);
        builder.append(" eventSubType:");
        builder.append(eventSubType);
        builder.append(" extra:");
        builder.append(extra);
        return builder.toString();
    }
}
