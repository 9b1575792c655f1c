/*
 * Response whose data combines an invite URL with a list of RecommendAuthorBean entries; the
 * wrapper and list start empty, so data.list is never null by default, while invite_url starts
 * null.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.RecommendAuthorBean;

import java.util.ArrayList;
import java.util.List;

public class RecommendFollowResponseBean extends RespStatusResultBean {
    public RecommendFollowBean data = new RecommendFollowBean();

    public static class RecommendFollowBean {
        public String invite_url;
        public List<RecommendAuthorBean> list = new ArrayList<>();
    }
}
