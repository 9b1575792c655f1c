/*
 * Response whose data gives a ground id and a position, both defaulting to 0, and a GroundStatBean
 * that starts as an empty instance.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.GroundStatBean;

public class StorySerialDeleteRespBean extends RespStatusResultBean{
    public StorySerialDeleteBean data = new StorySerialDeleteBean();

    public static class StorySerialDeleteBean {
        public long ground_id = 0;
        public int position = 0;
        public GroundStatBean story_stat = new GroundStatBean();
    }
}
