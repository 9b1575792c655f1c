/*
 * Response carrying a list of StoryTagBean entries, preset to an empty list.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.StoryTagBean;

import java.util.ArrayList;

public class StoryTagResponseBean extends RespStatusResultBean {
    public ArrayList<StoryTagBean> data = new ArrayList<>();
}
