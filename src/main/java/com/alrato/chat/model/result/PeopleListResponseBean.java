/*
 * Response carrying a list of HostInfoBean entries, starting empty, with a hasNext flag that
 * defaults to false.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.HostInfoBean;

import java.util.ArrayList;

public class PeopleListResponseBean extends RespStatusResultBean {
    public ArrayList<HostInfoBean> data = new ArrayList<>();
    public boolean hasNext = false;
}
