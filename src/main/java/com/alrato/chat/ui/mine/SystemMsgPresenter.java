/*
 * Presenter for the system message screen, sitting between the view and two network helpers.
 * SystemMsgNetUnit loads pages into the shared response bean and reports progress through
 * SystemMsgPresenterCallback. CommentManager sends comments, and their results come back through
 * the request listeners. Both kinds of result reach the screen only through presenterView.
 */
package com.alrato.chat.ui.mine;

import android.content.Context;

import com.alrato.chat.model.result.SystemMsgRespBean;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.mine.account.SystemMsgNetUnit;
import com.alrato.chat.ui.story.adapter.CommentManager;

/**
 * 系统消息的Presenter.
 */
public final class SystemMsgPresenter {
    private EFragmentActivity activity;
    private CommentManager sender;
    private SystemMsgNetUnit fetcher;
    /**
     * Package-private so the listener and callback classes in this package can report to the view.
     */
    SystemMsgView presenterView;
    private Context context;
    private SystemMsgRespBean systemMsg;

    public SystemMsgPresenter(EFragmentActivity eFragmentActivity, SystemMsgView systemMsgView, SystemMsgRespBean systemMsgRespBean) {
        this.activity = eFragmentActivity;
        this.context = eFragmentActivity.getApplicationContext();
        this.presenterView = systemMsgView;
        this.systemMsg = systemMsgRespBean;
        this.fetcher = new SystemMsgNetUnit();
        this.fetcher.bind(new SystemMsgPresenterCallback(this), this.systemMsg);
        this.sender = new CommentManager(this.context);
        // Requests sent by the comment helper are tracked in the activity's Volley request list.
        this.sender.setPendingRequests(this.activity.getVolleyRequests());
    }

    /**
     * 发送评论.
     */
    public final void sendComment(long storyId, String content, long replyId, long replyUid) {
        this.sender.sendComment(storyId, "TEXT", content, replyId, replyUid, new CommentRequestListener( this));
    }

    /**
     * 发用消息并评论.
     */
    public final void sendMessageComment(long storyId, String messageId, String content, long replyId, long replyUid) {
        this.sender.sendMessageComment(storyId, messageId, "TEXT", content, replyId, replyUid, new ReplyRequestListener(this));
    }

    /**
     * 刷新消息.
     */
    public final void refresh(Context context) {
        // Starts loading from offset 0.
        this.fetcher.loadMessages(context, 0, true);
    }

    /**
     * 加载更多消息.
     */
    public final void loadMore(Context context) {
        // The offset is the number of messages already held, so the next page starts right after
        // them. For example, with 20 loaded it asks from offset 20.
        this.fetcher.loadMessages(context, this.systemMsg.data.size(), false);
    }
}
