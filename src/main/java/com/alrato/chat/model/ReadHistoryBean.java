/*
 * Reading history entry with string story and ground ids; the two-argument constructor sets only
 * the ids and leaves the rest at their defaults.
 */
package com.alrato.chat.model;

public class ReadHistoryBean {
    public String title = "";
    public String story_id = "";
    public String ground_id = "";
    public int ground_index = 0;//ground_index
    public int story_progress = 0;//读取进度

    public ReadHistoryBean() {
    }

    public ReadHistoryBean(String storyId, String groundId) {
        story_id = storyId;
        ground_id = groundId;
    }

}
