package com.alrato.chat.model;

/**
 * 分享标题和内容
 */
public class StoryCopyInfo extends BaseBean {

    /**
     * 分享标题title
     */
    public String subtitle;

    /**
     * 微博分享内容
     */
    public String weibo_share;

}
