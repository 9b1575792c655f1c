/*
 * Wraps a list of HostInfoBean players under a single data object.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.HostInfoBean;

import java.util.ArrayList;

public class GroundAudienceResponseBean extends RespStatusResultBean {

    public static class Data {
        public ArrayList<HostInfoBean> no_viewpoint_last_support_players = new ArrayList<>();
    }

    public Data data = new Data();
}
