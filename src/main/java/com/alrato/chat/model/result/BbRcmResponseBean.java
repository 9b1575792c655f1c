/*
 * Holds one page of BiFieldBean items plus paging values: hasNext and the timestamp to request
 * next.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.BiFieldBean;

import java.util.ArrayList;

public class BbRcmResponseBean extends RespStatusResultBean {
    public long nextTimestamp = 0l;
    public boolean hasNext = false;
    public ArrayList<BiFieldBean> data = new ArrayList<>();
}
