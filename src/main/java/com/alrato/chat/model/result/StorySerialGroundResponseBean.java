/*
 * Response carrying a list of FeedItemBaseBean entries, preset to an empty list.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.FeedItemBaseBean;

import java.util.ArrayList;

public class StorySerialGroundResponseBean  extends RespStatusResultBean {
    public ArrayList<FeedItemBaseBean> data = new ArrayList<>();
}
