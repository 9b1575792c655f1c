/*
 * Text body for a comment row: fillContainer inflates one TextView into the given container, and
 * bindContent writes to it, so fillContainer must run first.
 */
package com.alrato.chat.ui.story.comment;

import android.text.Html;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.CommentItemBean;

public final class TextCommentHolder extends CommentViewHolder {
    private TextView contentText;

    public TextCommentHolder(CommentAdapter adapter) {
        super(adapter);
    }

    @Override
    public void fillContainer(FrameLayout containerView) {

        contentText = (TextView) LayoutInflater.from(adapter.activity)
                .inflate(R.layout.view_comment_text_inner, containerView, false);
        containerView.addView(contentText);

    }

    @Override
    public void bindContent(CommentItemBean comment) {
        String reply = "";
        // A uid above 0 marks a reply. For nick "Ann", the blue font tag wraps "@Ann "; otherwise
        // it wraps an empty string. msg_body is appended as is, so Html.fromHtml parses it too.
        if (comment.reply_to_comment_uid > 0) {
            // show reply
            reply = "@" + comment.reply_to_comment_nick_name + " ";
        }

        contentText.setText(Html
                .fromHtml("<font color=\"#146dcf\">" + reply + "</font>" + comment.msg_body));

    }
}
