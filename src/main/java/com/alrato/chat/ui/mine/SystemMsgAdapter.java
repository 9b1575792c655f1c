/*
 * RecyclerView adapter for the system message list. It sorts each message into one of two row
 * types by push_type and inflates a comment row or a plain row for that type. It then binds the
 * message at each position through the SwipeBindable interface, so each holder draws its own row.
 * All holders share the activity and the callback passed in.
 */
package com.alrato.chat.ui.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.model.result.SystemMsgRespBean;
import com.alrato.chat.ui.base.swipe.SwipeBindable;

import java.util.ArrayList;

/**
 * 消息列表的adapter.
 */
public final class SystemMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values must match the case labels in onCreateViewHolder, where 1 builds a comment row
     * and any other value builds a plain row.
     */
    public final int typeMsg = 0;
    public final int typeComment = 1;
    private ArrayList<SystemMsgRespBean.SystemMsgBean> messages = new ArrayList();
    private Activity activity;
    private SystemMsgCallback callback;

    public SystemMsgAdapter(Activity activity, ArrayList<SystemMsgRespBean.SystemMsgBean> arrayList, SystemMsgCallback systemMsgCallback) {
        this.activity = activity;
        // The list passed in is stored by reference, so changes the caller makes to it are what
        // the adapter shows after a notify.
        this.messages = arrayList;
        this.callback = systemMsgCallback;
    }

    @Override
    public final int getItemCount() {
        return this.messages.size();
    }

    /**
     * 得到消息的类别。
     */
    @Override
    public final int getItemViewType(int index) {
        String type = this.messages.get(index).push_type;
        // The match is case-sensitive, unlike the push_type checks in
        // SystemMsgViewHolder.bindDesc. Example: "COMMENT" gives 1, while "comment", "FOLLOW" or
        // null give 0.
        if ("COMMENT".equals(type) || "STORY_GROUND_COMMENT".equals(type)) {
            return this.typeComment;
        }
        return this.typeMsg;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        ((SwipeBindable) holder).bind(index, this.messages.get(index));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        switch (type) {
            case 1:
                return new SystemCommentViewHolder(this.activity, LayoutInflater.from(this.activity).inflate(R.layout.adapter_system_comment, viewGroup, false), this.callback);
            default:
                return new SystemMsgViewHolder(this.activity, LayoutInflater.from(this.activity).inflate(R.layout.adapter_system_msg, viewGroup, false), this.callback);
        }
    }
}
