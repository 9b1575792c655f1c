package com.alrato.chat.model;

import com.alrato.chat.model.result.RespStatusResultBean;

/**
 * Answer to follow and unfollow: the relation afterwards.
 */
public class FollowActionResult extends RespStatusResultBean {
    public String data;
}
