/*
 * Binds one text message row inside the bubble that BaseMessageHolder lays out. The constructor
 * inflates adapter_story_message_text, and onInitViews finds the container, comment and body
 * views. bind shows the nickname on the role's side, then has the styler lay out and set the
 * message text. setTextHandler must be called before bind, because onSetupListeners uses it
 * directly.
 */
package com.alrato.chat.ui.offline;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.bubble.CommentStyler;
import com.alrato.chat.ui.base.dialog.InputDialog;

public final class TextMessageHolder extends BaseMessageHolder
{

    public TextMessageHolder(EFragmentActivity efragmentactivity, RecyclerView recyclerview, View view)
    {
        super(efragmentactivity, recyclerview, view);
    }

    @Override
    protected final void onInitViews()
    {
        container = (ViewGroup)findView(R.id.parent_container);
        storyComment = (TextView)findView(R.id.story_comment);
        bodyText = (TextView)findView(R.id.nim_message_item_text_body);
    }

    public final void setTextHandler(CommentStyler commentstyler)
    {
        textHandler = commentstyler;
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.adapter_story_message_text;
    }

    @Override
    public final void onBindExtra()
    {
        TextView textview;
        if (isLeftAligned())
        {
            textview = nicknameLeft;
            nicknameLeft.setVisibility(View.VISIBLE);
            nicknameRight.setVisibility(View.GONE);
        } else
        {
            textview = nicknameRight;
            nicknameLeft.setVisibility(View.GONE);
            nicknameRight.setVisibility(View.VISIBLE);
        }
        StoryUtils.setRoleName(roleInfo, textview);
    }

    @Override
    protected final void onSetupListeners()
    {
        // applyLayout runs before setText. The long-click listener is replaced on each bind so it
        // refers to this holder's current message.
        textHandler.applyLayout();
        textHandler.setText(message.text);
        container.setOnLongClickListener(new TextLongClickListener(this));
    }

    public ViewGroup container;
    public TextView bodyText;
    /**
     * TextLongClickListener creates the menu and TextMenuCallback creates the dialog, each on
     * first use; both are kept for reuse.
     */
    MessageActionMenu menu;
    InputDialog dialog;
    private CommentStyler textHandler;
}
