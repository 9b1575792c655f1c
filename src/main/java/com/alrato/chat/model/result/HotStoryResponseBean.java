/*
 * Wraps the hot story list; data and its list both start non-null.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.FeedItemBean;

import java.util.ArrayList;

public class HotStoryResponseBean extends RespStatusResultBean {
    /**
     * data : {"hot_story":[]}
     */

    public Data data = new Data();

    public static class Data {
        public ArrayList<FeedItemBean> hot_story = new ArrayList<>();
    }
}
