package com.alrato.chat.model;

/**
 * No defaults are set: strings stay null and the millisecond times zero until assigned.
 */
public class PeacockAdBean {
    public String banner;
    public String actionUrl;
    public String title;
    /**
     * start show time milliseconds : 广告展示的起始时间
     */
    public long startTime;
    /**
     * stop show time milliseconds : 广告展示的结束时间
     */
    public long stopTime;
    /**
     * delay millisecounds : 广告启动展示延迟时间
     */
    public long delayTime;
}
