/*
 * Wraps the banner response: the banners and navigation entries, held in a BaseBean with its own
 * cache key.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.BannerBean;
import com.alrato.chat.model.BaseBean;

import java.util.ArrayList;

public class BannerRespResultBean extends RespStatusResultBean {
    public BannerResponseBean data = new BannerResponseBean();

    public static class BannerResponseBean extends BaseBean {
        /**
         * Fixed key "BannerResponse", so every banner response shares one cache entry.
         */
        public static String getCacheKey() {
            return "BannerResponse";
        }

        public ArrayList<BannerBean> banners = new ArrayList<>();
        public ArrayList<BannerBean> navigations = new ArrayList<>();
    }
}
