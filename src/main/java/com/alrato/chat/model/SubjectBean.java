/*
 * Holds one topic with its text, image, id and a page of feed items, and tells whether the server
 * reports more items than are held here.
 */
package com.alrato.chat.model;

import java.util.ArrayList;

public class SubjectBean {
    public String title = "";
    public String desc = "";
    public String image = "";
    public long id; // 专题id
    public int total_count = 0;
    public ArrayList<FeedItemBean> story_list = new ArrayList<>();

    /**
     * True only when total_count is positive and exceeds the loaded count. For example, 25 total
     * with 10 loaded gives true, and 0 total gives false.
     */
    public boolean hasMore() {
        return total_count > 0 && story_list != null && total_count > story_list.size();
    }
}
