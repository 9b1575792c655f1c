/*
 * Response carrying a list of BiFieldBean entries, preset to an empty list.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.BiFieldBean;

import java.util.ArrayList;

public class StoryListBean extends RespStatusResultBean{
    public ArrayList<BiFieldBean> data = new ArrayList<>();
}
