/*
 * Turns chat-room command events into calls on the story view: handleCommand picks a branch by the
 * event's sub-type, parses the event's JSON extra into the matching bean and passes it to one
 * StoryEventListener2 callback. Each branch catches and logs its own errors, so one malformed
 * command does not stop later ones. The refresh branch also writes new figures into the shared
 * storyResponse before notifying the view, so the caller must set that field before such a command
 * arrives.
 */
package com.alrato.chat.ui.story.command;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.ChatRoomHostInputCmdBean;
import com.alrato.chat.model.ChatRoomMessageDeleteCmdBean;
import com.alrato.chat.model.ChatRoomMessageUpdateCmdBean;
import com.alrato.chat.model.CommentDelCmdBean;
import com.alrato.chat.model.EarningChangeCmdBean;
import com.alrato.chat.model.GiftMsgBean;
import com.alrato.chat.model.StoryCommentCmdBean;
import com.alrato.chat.model.StoryGroundEndBean;
import com.alrato.chat.model.StoryPraiseCmdBean;
import com.alrato.chat.model.result.StoryResponseBean;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.event.EventInfo;
import com.alrato.chat.ui.story.StoryEventListener2;
import com.alrato.chat.ui.story.adapter.StoryApi;
import com.alrato.chat.util.ELog;

import org.json.JSONObject;

/**
 * 小故事命令逻辑
 */
public final class StoryCommandHandler {
    public EFragmentActivity activity;

    public StoryEventListener2 storyView;

    public boolean isHost;

    public long roomId;
    public StoryApi chatRoomManager;
    public boolean inputEnabled;
    /**
     * Story state that the GROUND_REFRESH branch updates in place. It must be assigned before that
     * command arrives; otherwise the long field chain throws, and the branch only logs the error.
     */
    public StoryResponseBean storyResponse;

    public StoryCommandHandler(EFragmentActivity activity, StoryEventListener2 storyView, long roomId) {
        this.activity = activity;
        this.storyView = storyView;
        this.roomId = roomId;
        this.chatRoomManager = new StoryApi(this.activity);
        // The API is given the activity's Volley request collection, which ties its requests to
        // the activity that created this handler.
        this.chatRoomManager.setPendingRequests(this.activity.getVolleyRequests());
    }

    /**
     * 处理命令
     * @param cmd 收到的命令
     */
    public final void handleCommand(EventInfo cmd) {
        // This is a switch on a String, so eventSubType must not be null or Java throws a
        // NullPointerException here. Sub-types that match no case are ignored without any log.
        switch (cmd.eventSubType) {
            case "HOST_MESSAGE_COMMENT": // 评论
                // Each parsing branch follows the same pattern: a null or empty extra is only
                // logged. Otherwise fastjson parses it into the branch's bean, and any exception
                // from parsing or from the view callback is caught and logged.
                if (!TextUtils.isEmpty(cmd.extra)) {
                    try {
                        StoryCommentCmdBean storyNewComment = JSON.parseObject(cmd.extra,
                                StoryCommentCmdBean.class);
                        storyView.onCommentReceived(storyNewComment);
                    } catch (Exception e) {
                        ELog.e(e);
                    }
                } else {
                    ELog.e("empty");
                }
                break;
            case "GROUND_PRISE": // 点赞
                if (!TextUtils.isEmpty(cmd.extra)) {
                    try {
                        StoryPraiseCmdBean storyPraise = JSON.parseObject(cmd.extra, StoryPraiseCmdBean.class);
                        storyView.onPraiseReceived(storyPraise);
                    } catch (Exception e) {
                        ELog.e(e);
                    }
                } else {
                    ELog.e("empty");
                }
                break;
            case "GIFT_SEND": // 礼物
                if (!TextUtils.isEmpty(cmd.extra)) {
                    try {
                        GiftMsgBean gift = JSON.parseObject(cmd.extra, GiftMsgBean.class);
                        storyView.onGiftReceived(gift);
                    } catch (Exception e) {
                        ELog.e(e);
                    }
                } else {
                    // The same empty-payload rule applies to gifts: without extra, no gift
                    // callback fires.
                    ELog.e("收到礼物 但是没有礼物信息");
                }
                break;
            case "COMMENT_DELETE": // 删除评论
                if (!TextUtils.isEmpty(cmd.extra)) {
                    try {
                        CommentDelCmdBean commentDelMsg = JSON.parseObject(cmd.extra, CommentDelCmdBean.class);
                        storyView.onCommentDeleted(commentDelMsg);
                    } catch (Exception e) {
                        ELog.e(e);
                    }
                } else {
                    ELog.e("empty");
                }
                break;
            case "GROUND_END": // 房间结束
                if (!TextUtils.isEmpty(cmd.extra)) {
                    try {
                        StoryGroundEndBean gameOverData = JSON.parseObject(cmd.extra, StoryGroundEndBean.class);
                        storyView.onGroundEnded(gameOverData);
                    } catch (Exception e) {
                        ELog.e(e);
                    }
                } else {
                    ELog.e("哔场结束 但是没有返回bestHost");
                }
                break;
            case "LAST_GROUND_PLAYER": // 房间收益
                if (!TextUtils.isEmpty(cmd.extra)) {
                    try {
                        EarningChangeCmdBean earningMsg = JSON.parseObject(cmd.extra, EarningChangeCmdBean.class);
                        storyView.onEarningChanged(earningMsg);
                    } catch (Exception e) {
                        ELog.e(e);
                    }
                } else {
                    ELog.e("empty");
                }
                break;
            case "HOST_MESSAGE_UPDATE": // 消息更新
                if (!TextUtils.isEmpty(cmd.extra)) {
                    try {
                        ChatRoomMessageUpdateCmdBean updateMsg = JSON.parseObject(cmd.extra, ChatRoomMessageUpdateCmdBean.class);
                        storyView.onMessageUpdated(updateMsg);
                    } catch (Exception e) {
                        ELog.e(e);
                    }
                } else {
                    ELog.e("empty");
                }
                break;
            case "HOST_MESSAGE_DELETE": // 消息删除
                if (!TextUtils.isEmpty(cmd.extra)) {
                    try {
                        ChatRoomMessageDeleteCmdBean deleteMsg = JSON.parseObject(cmd.extra, ChatRoomMessageDeleteCmdBean.class);
                        storyView.onMessageDeleted(deleteMsg);
                    } catch (Exception e) {
                        ELog.e(e);
                    }
                } else {
                    ELog.e("empty");
                }
                break;
            case "HOST_INPUT": // 群主输入中
                if (!TextUtils.isEmpty(cmd.extra)) {
                    try {
                        ChatRoomHostInputCmdBean updateMsg = JSON.parseObject(cmd.extra, ChatRoomHostInputCmdBean.class);
                        storyView.onHostInput(updateMsg);
                    } catch (Exception e) {
                        ELog.e(e);
                    }
                } else {
                    ELog.e("empty");
                }
                break;
            // Unlike the other branches, this one parses with org.json and does not pass a bean to
            // the view. It merges only the keys that are present into storyResponse.
            case "GROUND_REFRESH": // 刷新支持率、人数和背景图信息
                if (!TextUtils.isEmpty(cmd.extra)) {
                    try {
                        JSONObject jsonObject = new JSONObject(cmd.extra);
                        // The approval values are applied only as a pair, so an extra with only
                        // redApproval changes neither side. They are read as long and cast to int;
                        // for example, {"redApproval":60,"blueApproval":40} stores 60 and 40.
                        if (jsonObject.has("redApproval") && jsonObject.has("blueApproval")) {
                            storyResponse.data.story_ground.extra_info.ground_stat.red_support_info.support_approval = (int) jsonObject.optLong("redApproval");
                            storyResponse.data.story_ground.extra_info.ground_stat.blue_support_info.support_approval = (int) jsonObject.optLong("blueApproval");
                        }
                        // The keys below are optional and each is applied on its own. For example,
                        // {"playerSum":120} changes only player_sum and leaves both support counts
                        // as they were.
                        if (jsonObject.has("playerSum")) {
                            storyResponse.data.story_ground.extra_info.ground_stat.player_sum = jsonObject.optLong("playerSum");
                        }
                        if (jsonObject.has("redSupport")) {
                            storyResponse.data.story_ground.extra_info.ground_stat.red_support_info.support = jsonObject.optLong("redSupport");
                        }
                        if (jsonObject.has("blueSupport")) {
                            storyResponse.data.story_ground.extra_info.ground_stat.blue_support_info.support = jsonObject.optLong("blueSupport");
                        }
                        // The new background image value is both stored in storyResponse and sent
                        // to the view through onTextReceived. It falls back to an empty string
                        // when the key holds no string.
                        if (jsonObject.has("backgroundImage")) {
                            storyResponse.data.story_ground.background_image = jsonObject.optString("backgroundImage", "");
                            storyView.onTextReceived(storyResponse.data.story_ground.background_image);
                        }
                        // onClear is called after every refresh that parses, even one with none of
                        // the known keys.
                        storyView.onClear();
                    } catch (Exception e) {
                        ELog.e(e);
                    }
                } else {
                    ELog.e("哔场没有返回支持率信息");
                }
                break;
            // EnterChat does not read extra; it only calls onStopped on the view.
            case "EnterChat":
                storyView.onStopped();
                break;
        }
    }
}
