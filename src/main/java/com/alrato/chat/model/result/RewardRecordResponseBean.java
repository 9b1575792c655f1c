/*
 * Paged response of reward records: data holds a list of HostInfoBean entries and a total that
 * starts at 0, and hasNext defaults to false.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.HostInfoBean;

import java.util.ArrayList;

public class RewardRecordResponseBean extends RespStatusResultBean {
    public boolean hasNext = false;
    public RewardRecordBean data = new RewardRecordBean();

    public static class RewardRecordBean {
        public ArrayList<HostInfoBean> reward_record_list = new ArrayList<>();
        public long total = 0;
    }
}
