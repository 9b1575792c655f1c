package com.alrato.chat.ui.daily.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.bubble.CommentStyler;
import com.alrato.chat.ui.daily.ReviewCallback;
import com.alrato.chat.ui.daily.ReviewStoryAdapter;

/**
 * Row for a text message, built through the MessageItemViewHolder hooks. setupViews finds the
 * container, the comment counter and the text body. bindContent has the CommentStyler apply the
 * layout and set the message text, then makes a tap on the text open comments. setBinder must be
 * called before binding.
 */
public final class TextMessageViewHolder extends MessageItemViewHolder {

    public ViewGroup container;
    public TextView textView;
    private CommentStyler binder;

    public TextMessageViewHolder(ReviewStoryAdapter adapter, EFragmentActivity activity,
    		View itemView, ReviewCallback itemClickListener, boolean isRefreshItem) {
    	super(adapter, activity, itemView, itemClickListener, isRefreshItem);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_story_message_text;
    }

    public void setBinder(CommentStyler binder) {
        this.binder = binder;
    }

    @Override
    protected void setupViews() {
        container = (ViewGroup)findView(R.id.parent_container);
        commentCountView = (TextView) findView(R.id.story_comment);
        textView = (TextView)findView(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContent() {
        binder.applyLayout();
        binder.setText(hostMessage.msg_body);
        textView.setOnClickListener(new TextMessageClickListener(this));
        // Tagging the text view with the message id lets findViewWithTag lookups, which match tags
        // by equals, find this view for a given message.
        textView.setTag(hostMessage.id);
    }

    @Override
    public int getBubbleMaxWidth() {
        // The maximum bubble width is the styler's text centre x value.
        return binder.getTextCenterX();
    }

}
