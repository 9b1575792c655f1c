/*
 * Wraps the home response, whose only entry is a lower-left item with an id, an image URL and a
 * link.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.BaseBean;

public class HomeRespResultBean extends RespStatusResultBean {

    public static class HomeLeftLowerBean extends BaseBean {
        public int id;
        public String image_url;
        public String link;
    }

    public static class HomeResponseBean extends BaseBean {
        public HomeLeftLowerBean home_left_lower;
    }
    /**
     * Starts null, unlike most wrappers, so callers must check for null before reading
     * home_left_lower.
     */
    public HomeResponseBean data;
}
