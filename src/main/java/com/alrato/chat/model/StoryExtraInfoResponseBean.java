/*
 * Response whose data list holds one entry per ground: its id, stats and the user's prise type.
 */
package com.alrato.chat.model;

import com.alrato.chat.model.result.RespStatusResultBean;

import java.util.ArrayList;

public class StoryExtraInfoResponseBean extends RespStatusResultBean {


    public ArrayList<StoryGroundExtraInfo> data = new ArrayList<>();


    public static class StoryGroundExtraInfo {
        public long ground_id;
        /**
         * Starts non-null, so stats can be read even when the response leaves them out.
         */
        public GroundStatBean ground_stat = new GroundStatBean();

        public String user_prise_type;

    }
}
