/*
 * Response whose data is a role list that starts empty.
 */
package com.alrato.chat.model;

import com.alrato.chat.model.result.RespStatusResultBean;

import java.util.ArrayList;

public class StoryRoleListResponseBean extends RespStatusResultBean {

    public ArrayList<StoryRoleBean> data = new ArrayList<>();
}
