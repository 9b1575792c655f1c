/*
 * Response carrying a list of FeedItemBean entries, preset to an empty list.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.FeedItemBean;

import java.util.ArrayList;

public class RecommendStoryRespBean  extends RespStatusResultBean {
    public ArrayList<FeedItemBean> data = new ArrayList<>();
}
