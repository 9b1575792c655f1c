/*
 * Holds a status-bearing response whose data groups story-finish share texts, one story-creation
 * entry with an id, link and image URL, and a list of activity tags.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.StoryTagBean;

import java.util.ArrayList;

public class OperationBaseRespBean extends RespStatusResultBean{
    public OperationBean data = new OperationBean();

    public static class OperationStoryBean{
        public int id;
        public String link;
        public String image_url;
    }

    public static class StoryEndBean{
        public String share_desc;
        public String share_encouragement;
    }

    public static class OperationBean{
        /**
         * Preset to an empty object so story_finish is non-null unless replaced, while
         * story_create and story_activity_tags start null.
         */
        public StoryEndBean story_finish = new StoryEndBean();
        public OperationStoryBean story_create;
        public ArrayList<StoryTagBean> story_activity_tags;
    }
}
