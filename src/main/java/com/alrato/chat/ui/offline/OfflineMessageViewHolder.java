/*
 * View holder for a plain text row in the offline story list. The constructor looks up the alert,
 * text and progress views once. setTextBinder must supply the binder before setMessage. Each
 * setMessage hides progress and alert, renders the text through the binder and attaches the
 * long-press menu. The menu and edit dialog are created lazily by the listener and callback
 * classes and then stored here.
 */
package com.alrato.chat.ui.offline;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.eq;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.bubble.AsideBinder;
import com.alrato.chat.ui.base.dialog.InputDialog;

public final class OfflineMessageViewHolder extends eq {

    EFragmentActivity activity;
    RecyclerView recyclerView;

    protected View alertView;

    /**
     * Null until the first long press, when MessageLongClickListener creates it.
     */
    MessageActionMenu menuHelper;
    /**
     * Null until the edit action first runs, when MessageMenuCallback creates and configures it.
     */
    InputDialog editDialog;

    /**
     * Must be set before setMessage, which dereferences it.
     */
    private AsideBinder textBinder;

    public TextView asideText;
    protected ProgressBar progressBar;
    OfflineMsgBean.OfflineMessage message;

    public OfflineMessageViewHolder(EFragmentActivity activity, RecyclerView recyclerView, View itemView) {
        super(itemView);
        this.activity = activity;
        this.recyclerView = recyclerView;
        alertView = itemView.findViewById(R.id.message_item_alert);
        asideText = (TextView) itemView.findViewById(R.id.tv_aside);
        progressBar = (ProgressBar) itemView.findViewById(R.id.message_item_progress);
    }

    private void bindLongClick() {
        asideText.setOnLongClickListener(new MessageLongClickListener(this));
    }

    /**
     * Hides progress and alert on each bind, writes the text through the binder, applies its theme
     * and sets a fresh long-press listener.
     */
    public final void setMessage(OfflineMsgBean.OfflineMessage msg) {
        this.message = msg;
        progressBar.setVisibility(View.GONE);
        alertView.setVisibility(View.GONE);
        textBinder.setAsideText(this.message.text);
        textBinder.applyTheme();
        bindLongClick();
        bindLongClick();
    }

    public final void setTextBinder(AsideBinder binder){
        textBinder = binder;
    }

    /**
     * True when this row's RecyclerView.f value is at most one more than the value taken from the
     * layout manager. For example, with 9, rows up to 10 give true and 11 gives false.
     */
    public final boolean isNearBottom() {
        int lastVisible = ((LinearLayoutManager)this.recyclerView.c()).l();
        return RecyclerView.f(this.itemView) <= lastVisible + 1;
    }

}
