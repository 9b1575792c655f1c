/*
 * Wraps a comment list response split into hot and common comments, each with its own count, plus
 * a hasNext flag for paging.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.CommentItemBean;

import java.util.ArrayList;

/**
 * 评论列表返回数据
 */
public class CommentRespBean extends RespStatusResultBean {

    /**
     * data : {"common_comment_list":[],"common_comment_count":0,"hot_comment_list":[{"create_time":1532502572955,"like_count":1,"target_type":"GROUND","hot_flag":true,"target_id":1,"comment_id":1,"comment_text":"啦啦啦啦啦啦啦啦啦啦啦啦","reply_to_comment_id":1}],"hot_comment_count":1}
     * hasNext : false
     */

    public boolean hasNext = false;
    /**
     * Starts as an empty Data, so neither list is null before parsing.
     */
    public Data data = new Data();

    /**
     * Hot and common comments are held separately. The counts are the server's totals and are not
     * computed from the list sizes.
     */
    public static class Data {
        /**
         * common_comment_list : []
         * common_comment_count : 0
         * hot_comment_list : [{"create_time":1532502572955,"like_count":1,"target_type":"GROUND","hot_flag":true,"target_id":1,"comment_id":1,"comment_text":"啦啦啦啦啦啦啦啦啦啦啦啦","reply_to_comment_id":1}]
         * hot_comment_count : 1
         */

        public int common_comment_count;
        /**
         * The sample shows hot_comment_count 1 with one hot comment, and common_comment_count 0
         * with an empty common list.
         */
        public int hot_comment_count;
        public ArrayList<CommentItemBean> hot_comment_list = new ArrayList<>();
        public ArrayList<CommentItemBean> common_comment_list = new ArrayList<>();
    }
}
