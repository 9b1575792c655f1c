/*
 * Groups gifts into three lists: reward, boo and like. Each list starts empty.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.BaseBean;

import java.util.ArrayList;

public class GiftPackageBean extends BaseBean {
    /**
     * buy_price is an integer amount, and type holds one of the labels NORMAL, PRIMARY or SENIOR.
     */
    public static class GiftBean {
        public long id;
        public String name;
        public int buy_price; //兑换价格 UNIT 银豆 BANK 钻石
        public String icon;
        public String type;  // NORMAL/PRIMARY/SENIOR
    }

    /**
     * Each list starts empty and non-null.
     */
    public ArrayList<GiftBean> reward_gift_list = new ArrayList<>();
    public ArrayList<GiftBean> boo_gift_list = new ArrayList<>();
    public ArrayList<GiftBean> like_gift_list = new ArrayList<>();

}
