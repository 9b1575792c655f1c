/*
 * Row view for comment-type system messages. It runs the base bind for avatar, title, date and
 * click handling, then fills in the story title, a short preview of the story message and a reply
 * button. The base class calls the getModuleUrl and bindDesc overrides, so both opening the row
 * and its description text use the comment's extra info.
 */
package com.alrato.chat.ui.mine;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.result.SystemMsgRespBean;

/**
 * 系统通知ViewHolder.
 */
public final class SystemCommentViewHolder extends SystemMsgViewHolder {
    private TextView messageView;
    private TextView replyView;
    private TextView storyTitleView;

    public SystemCommentViewHolder(Activity activity, View view, SystemMsgCallback callback) {
        super(activity, view, callback);
        this.storyTitleView = (TextView) view.findViewById(R.id.tv_story);
        this.messageView = (TextView) view.findViewById(R.id.tv_message);
        this.replyView = (TextView) view.findViewById(R.id.tv_reply);
    }

    @Override
    public final String getModuleUrl(SystemMsgRespBean.SystemMsgBean systemMsgBean) {
        // Example: a module_url of "x?id=1" with story_message_id 7 gives "x?id=1&mid=7".
        return systemMsgBean.module_url + "&mid=" + systemMsgBean.extra_info.story_message_id;
    }

    @Override
    public final void bind(int position, SystemMsgRespBean.SystemMsgBean systemMsgBean) {
        // The base bind calls bindDesc, so the override below has already set the description when
        // this method continues.
        super.bind(position, systemMsgBean);
        this.storyTitleView.setText(systemMsgBean.extra_info.story_title);
        SystemMsgRespBean.MessageExtraInfo messageExtraInfo = systemMsgBean.extra_info;
        String message = "";
        // Only text messages show their body, while audio, picture and video show a fixed tag. Any
        // other or null type, or a text message with a null or empty body, leaves the message
        // empty and hides the view.
        if ("TEXT".equals(messageExtraInfo.story_message_type)) {
            message = messageExtraInfo.story_message_body;
        } else if ("AUDIO".equals(messageExtraInfo.story_message_type)) {
            message = "[语音] ";
        } else if ("PICTURE".equals(messageExtraInfo.story_message_type)) {
            message = "[图片]";
        } else if ("VIDEO".equals(messageExtraInfo.story_message_type)) {
            message = "[视频]";
        }

        if (TextUtils.isEmpty(message)) {
            this.messageView.setVisibility(View.GONE);
        } else {
            this.messageView.setVisibility(View.VISIBLE);
            this.messageView.setText(message);
        }
        // Using INVISIBLE rather than GONE keeps the reply button's space in the layout.
        if (systemMsgBean.isRepliable()) {
            this.replyView.setVisibility(View.VISIBLE);
            this.replyView.setOnClickListener(new ReplyClickListener(this, systemMsgBean));
            return;
        }
        this.replyView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void bindDesc(SystemMsgRespBean.SystemMsgBean systemMsgBean) {
        // If the reply-to uid is not positive or the nickname is empty, only the plain comment
        // body is shown.
        if (systemMsgBean.extra_info.reply_to_comment_uid <= 0 || TextUtils.isEmpty(systemMsgBean.extra_info.reply_to_comment_nick_name)) {
            this.descView.setText(systemMsgBean.extra_info.comment_body);
            return;
        }
        // User text is HTML-escaped before Html.fromHtml, so it shows literally. Example: "A<b"
        // becomes "A&lt;b".
        String str = "@" + TextUtils.htmlEncode(systemMsgBean.extra_info.reply_to_comment_nick_name) + " ";
        String body = systemMsgBean.extra_info.comment_body == null ? "" : TextUtils.htmlEncode(systemMsgBean.extra_info.comment_body);
        // Example: nickname "Ann" and body "hi" render as 回复@Ann hi, with "@Ann " in green.
        this.descView.setText(Html.fromHtml("回复<font color=\"#00d26b\">" + str + "</font>" + body));
    }
}
