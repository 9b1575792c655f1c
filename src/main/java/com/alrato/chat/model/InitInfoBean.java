package com.alrato.chat.model;

import com.alrato.chat.model.result.GiftPackageBean;

import java.util.ArrayList;

/**
 * What the app loads at start: gifts, unlock ways, texts and links.
 */
public class InitInfoBean extends BaseBean {
    public GiftPackageBean gift_package;
    public ArrayList<UnlockInfoBean> deblock_list = new ArrayList<>();
    public String live_show_desc;
    public String bud_category_desc;
    public HostInfoBean device_visitor_user;
    public RedPacketEntryBean red_packet_entry;
    public String web_url;
    public String push_alias;
}
