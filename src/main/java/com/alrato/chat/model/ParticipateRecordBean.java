/*
 * Feed item adding a host flag, gift_send, a non-null launch banner and viewType.
 */
package com.alrato.chat.model;

public class ParticipateRecordBean extends FeedItemBean {
    public boolean host;
    public long gift_send;
    public DiscoverBean.DiscoverBannerBean launch = new DiscoverBean.DiscoverBannerBean();



    public int viewType;
}
