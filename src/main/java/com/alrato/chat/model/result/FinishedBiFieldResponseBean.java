/*
 * Holds one page of finished BiField entries. Each entry has its topic/ground pair, a participate
 * id and a reminder text, together with paging values.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.BiFieldBean;

import java.util.ArrayList;

public class FinishedBiFieldResponseBean extends RespStatusResultBean {

    /**
     * hasNext : false
     * data : [{"topic_ground_pair":{"topic_id":1,"click_count":0,"group_id":1,"msg_remind":2,"create_user_id":1,"update_time":1533539601000,"sequence_id":1,"id":1,"topic_name":"欠款查询","host_role_id":"12","create_time":1533539601000,"host_role_name":"诺达嘿"},"participate_id":1,"msg_remind":"是你扔了一个烟花，或许会有意逢"}]
     * nextTimestamp : 1534230477705
     */

    public boolean hasNext = true;
    /**
     * Timestamp for the next page request; the sample shows a millisecond-scale value.
     */
    public long nextTimestamp;
    /**
     * Starts empty; hasNext above starts true until a response says otherwise.
     */
    public ArrayList<FinishedBiFieldBean> data = new ArrayList<>();

    /**
     * One finished entry: the BiFieldBean pair plus its own participate_id and msg_remind.
     */
    public static class FinishedBiFieldBean {
        /**
         * topic_ground_pair : {"topic_id":1,"click_count":0,"group_id":1,"msg_remind":2,"create_user_id":1,"update_time":1533539601000,"sequence_id":1,"id":1,"topic_name":"欠款查询","host_role_id":"12","create_time":1533539601000,"host_role_name":"诺达嘿"}
         * participate_id : 1
         * msg_remind : 是你扔了一个烟花，或许会有意逢
         */

        public BiFieldBean topic_ground_pair = new BiFieldBean();
        /**
         * Unset until parsed, so 0 and null are the defaults.
         */
        public long participate_id;
        public String msg_remind;
    }
}
