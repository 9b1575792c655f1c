/*
 * Like, boo and comment counters for one message, plus the user's daily support state. The two
 * client-side flags use serialize = false, so fastjson leaves them out of output.
 */
package com.alrato.chat.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 聊天消息状态实体类
 * 
 */
public class ChatRoomMessageStateBean {
	public String message_id;			// 消息ID
	public int like_sum;				// 喜欢(评论点赞)评论
	public int boo_sum;					// 不喜欢评论
	public int comment_sum;				// 评论总数
	@JSONField(serialize = false)
	public boolean hasNewComment = false;	// 标记当前是否有新评论
	public int support_count;				// 用户当日的点赞数
	public String use_support_type = "";	// 用户当日点赞类型（支持、反对，LIKE、BOO）
	@JSONField(serialize = false)
	public boolean isCache = true;			// 标记当前数据是否是旧数据
}
