package com.alrato.chat.model;

import java.util.ArrayList;

/**
 * One block of the discover page; layout tells which field it fills: Subject, RecommandUser or
 * Banner (FeedBack is added by the app).
 */
public class DiscoverBean extends BaseBean {
    public String layout;
    public SubjectBean subject;
    public RecommendUserBean recommend_user;
    public DiscoverBannerBean launch;

    public static class DiscoverBannerBean extends BaseBean {
        public ArrayList<BannerBean> banners = new ArrayList<>();
    }
}
