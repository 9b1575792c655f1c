/*
 * Base row view for the system message list. bind fills in the description, date, sender and
 * unread dot, then attaches click, long-press and avatar listeners that each capture the bound
 * message. getModuleUrl and bindDesc are the two hooks SystemCommentViewHolder overrides. The
 * public fields are read by those listeners, which use the holder's activity, reuse its dialog and
 * hide its unread dot.
 */
package com.alrato.chat.ui.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.result.SystemMsgRespBean;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.base.image.ECustomImageView;
import com.alrato.chat.ui.base.swipe.SwipeBindable;
import com.alrato.chat.util.CommonUtils;

/**
 * 系统消息的基础信息控件ViewHolder.
 */
public class SystemMsgViewHolder extends RecyclerView.ViewHolder implements SwipeBindable<SystemMsgRespBean.SystemMsgBean> {
    public Activity activity;
    public SystemMsgCallback callback;
    public TextView descView;
    /**
     * Delete confirmation dialog, created on the first long press and then reused by this holder.
     */
    public CustomDialog dialog;
    public TextView titleView;
    public TextView dateView;
    public View itemView;
    public View unreadView;
    public ECustomImageView avatarView;


    public SystemMsgViewHolder(Activity activity, View view, SystemMsgCallback systemMsgCallback) {
        super(view);
        this.activity = activity;
        this.itemView = view;
        this.callback = systemMsgCallback;
        this.titleView = (TextView) view.findViewById(R.id.tv_title);
        this.dateView = (TextView) view.findViewById(R.id.tv_date);
        this.descView = (TextView) view.findViewById(R.id.tv_desc);
        this.avatarView = (ECustomImageView) view.findViewById(R.id.msg_avatar);
        this.unreadView = view.findViewById(R.id.red_unread);
    }

    public String getModuleUrl(SystemMsgRespBean.SystemMsgBean systemMsgBean) {
        return systemMsgBean.module_url;
    }

    @Override
    public void bind(int position, SystemMsgRespBean.SystemMsgBean systemMsgBean) {
        // bindDesc runs first and may be overridden, so subclasses set their own description here.
        this.bindDesc(systemMsgBean);
        this.dateView.setText(CommonUtils.formatChatTime(this.activity, systemMsgBean.create_time));
        // A sender is shown only when use_info exists with a uid above zero. Otherwise the row
        // shows the message title with the app icon and no avatar click.
        if (systemMsgBean.use_info != null && systemMsgBean.use_info.uid > 0) {
            this.titleView.setText(systemMsgBean.use_info.nick_name);
            this.avatarView.loadUrlWithPlaceholder(systemMsgBean.use_info.avatar, R.drawable.default_avatar);
            this.avatarView.setOnClickListener(new AvatarClickListener(this , systemMsgBean));
        } else {
            this.titleView.setText(systemMsgBean.title);
            this.avatarView.setImageResource(R.drawable.ic_launcher);
            // Holders are recycled, so without clearing, a row bound earlier to a user would keep
            // opening that user's card.
            this.avatarView.setOnClickListener(null);
        }
        // read_status 0 shows the unread dot, and any other value hides it.
        this.unreadView.setVisibility(systemMsgBean.read_status == 0 ? View.VISIBLE : View.GONE);
        // New listeners are made on every bind, so each one captures the message bound now rather
        // than one from before recycling.
        this.itemView.setOnClickListener(new ItemClickListener( this , systemMsgBean));
        this.itemView.setOnLongClickListener(new ItemLongClickListener(this ,systemMsgBean));
    }

    /**
     * push_type is compared ignoring case. REWARD, PRISE and RECOMMEND put the content into a
     * format string, FOLLOW uses fixed text, and any other type shows the content as is.
     */
    public void bindDesc(SystemMsgRespBean.SystemMsgBean systemMsgBean) {
        if ("FOLLOW".equalsIgnoreCase(systemMsgBean.push_type)) {
            this.descView.setText(R.string.msg_follow);
        } else if ("REWARD".equalsIgnoreCase(systemMsgBean.push_type)) {
            this.descView.setText(this.activity.getString(R.string.msg_reward, new Object[]{systemMsgBean.content}));
        } else if ("PRISE".equalsIgnoreCase(systemMsgBean.push_type)) {
            this.descView.setText(this.activity.getString(R.string.msg_prise, new Object[]{systemMsgBean.content}));
        } else if ("RECOMMEND".equalsIgnoreCase(systemMsgBean.push_type)) {
            this.descView.setText(this.activity.getString(R.string.msg_recommend, new Object[]{systemMsgBean.content}));
        } else {
            this.descView.setText(systemMsgBean.content);
        }
    }
}
