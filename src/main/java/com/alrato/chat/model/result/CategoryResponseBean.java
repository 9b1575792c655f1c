/*
 * Holds a page of category tags together with the count, total, total_page and page values.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.StoryTagBean;

import java.util.ArrayList;

public class CategoryResponseBean extends RespStatusResultBean {

    /**
     * data : [{"id":1,"dim_id":1,"dim_name":"热门","name":"娱乐热点"}]
     * count : 1
     * total : 1
     * total_page : 1
     * page : 0
     */

    public int count;
    /**
     * Page counters as sent by the server; the sample shows page starting at 0.
     */
    public int total;
    public int total_page;
    public int page;
    public ArrayList<StoryTagBean> data = new ArrayList<>();

}
