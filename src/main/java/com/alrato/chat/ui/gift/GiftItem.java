/*
 * Holds one gift send for the banners. Every field except giftCount is fixed at construction;
 * giftCount grows in place as streak sends with the same key are merged.
 */
package com.alrato.chat.ui.gift;

import com.alrato.chat.model.GiftMsgBean;
import com.alrato.chat.model.result.GiftPackageBean;

/**
 * 一条待展示的送礼。key 相同(同一个人把同一礼物送给同一主持人)的送礼连在一起展示，个数累加
 */
public class GiftItem implements GiftInfo {
    /**
     * Compared with equals only against the showing banners' items, so gifts with an equal key
     * that are still queued are shown separately.
     */
    public final String key;
    public final String giftName;
    /**
     * Not final, because GiftFrameLayout.addCount adds each merged send to it.
     */
    public int giftCount;
    /**
     * May be null; the banner then skips loading a gift icon.
     */
    public final GiftPackageBean.GiftBean gift;
    public final String senderUid;
    public final String senderName;
    public final String hostName;
    public final String senderAvatar;
    public final GiftMsgBean message;
    public final long time;

    public GiftItem(String key, String giftName, int giftCount, GiftPackageBean.GiftBean gift,
                    String senderUid, String senderName, String hostName, String senderAvatar,
                    GiftMsgBean message, long time) {
        this.key = key;
        this.giftName = giftName;
        this.giftCount = giftCount;
        this.gift = gift;
        this.senderUid = senderUid;
        this.senderName = senderName;
        this.hostName = hostName;
        this.senderAvatar = senderAvatar;
        this.message = message;
        this.time = time;
    }

    @Override
    public String getSenderName() {
        return senderName;
    }

    @Override
    public String getGiftName() {
        return giftName;
    }
}
