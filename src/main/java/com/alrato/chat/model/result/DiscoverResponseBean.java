/*
 * Holds a list of DiscoverBean items; hasNext is kept out of fastjson output.
 */
package com.alrato.chat.model.result;

import com.alibaba.fastjson.annotation.JSONField;
import com.alrato.chat.model.DiscoverBean;

import java.util.ArrayList;

public class DiscoverResponseBean extends RespStatusResultBean {
    public ArrayList<DiscoverBean> data = new ArrayList<>();
    /**
     * Local paging state, never written by fastjson serialization.
     */
    @JSONField(serialize = false)
    public boolean hasNext = false;
}
