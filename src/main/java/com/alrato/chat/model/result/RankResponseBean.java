/*
 * Ranking response whose data holds the rank type, the current user's rank and info, and the
 * ranked list.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.HostInfoBean;

import java.util.ArrayList;

public class RankResponseBean extends RespStatusResultBean {
    /**
     * Defaults to true, unlike the false default in several sibling responses, so an absent value
     * reads as true.
     */
    public boolean hasNext = true;
    public RankBean data = new RankBean();

    public static class RankBean {
        public String rank_type;
        public long current_user_rank;
        public HostInfoBean current_user_info;
        public ArrayList<HostInfoBean> rank_list = new ArrayList<>();
    }
}
