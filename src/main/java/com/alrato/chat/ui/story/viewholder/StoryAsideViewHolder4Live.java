/*
 * Displays a message's text content through an AsideBinder decorator. A progress bar or an alert
 * icon reflects the send status, and a long press opens a copy/delete popup. setDecorator must be
 * called before initData, because initData calls refresh and then bindContentView, which uses the
 * decorator at once. Each bind sets the long-click listener again, and that listener reads the
 * message held at press time.
 */
package com.alrato.chat.ui.story.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.base.bubble.AsideBinder;
import com.alrato.chat.ui.story.StoryAdapter;
import com.alrato.chat.ui.story.view.OnMenuItemClickListener;
import com.alrato.chat.ui.story.view.PopMenu;
import com.alrato.chat.uikit.common.util.sys.ClipboardUtil;
import com.alrato.chat.util.CommonUtils;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public class StoryAsideViewHolder4Live extends RecyclerView.ViewHolder {
    StoryAdapter adapter;
    /**
     * This is null until setDecorator is called, and bindContentView dereferences it without a
     * check.
     */
    private AsideBinder decorator;
    protected View alertButton;
    Context context;
    ChatRoomMessage message;
    PopMenu popupMenu;
    protected ProgressBar progressBar;
    public TextView tv_aside;

    public StoryAsideViewHolder4Live(StoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.context = adapter.host.activity;
        initViews();
    }

    /**
     * fail shows only the alert icon and sending shows only the progress bar; every other status
     * hides both.
     */
    private void setStatus() {
        switch (message.getStatus()) {
            case fail:
                this.progressBar.setVisibility(View.GONE);
                this.alertButton.setVisibility(View.VISIBLE);
                return;
            case sending:
                this.progressBar.setVisibility(View.VISIBLE);
                this.alertButton.setVisibility(View.GONE);
                return;
            default:
                this.progressBar.setVisibility(View.GONE);
                this.alertButton.setVisibility(View.GONE);
                return;
        }
    }

    private void initViews() {
        this.alertButton = this.itemView.findViewById(R.id.message_item_alert);
        this.tv_aside = (TextView) this.itemView.findViewById(R.id.tv_aside);
        this.progressBar = (ProgressBar) this.itemView.findViewById(R.id.message_item_progress);
    }

    protected void bindContentView() {
        this.decorator.applyTheme();
        this.decorator.setAsideText(this.message.getContent());
        setOnClickListner();
    }

    public void initData(ChatRoomMessage item) {
        this.message = item;
        refresh();
    }

    public boolean isAtTopInScreen() {
        // Callers pass the negation of this result to PopMenu.showAt to choose where the menu
        // opens.
        return RecyclerView.f(this.itemView) <= ((LinearLayoutManager) this.adapter.recyclerView.c()).l() + 1;
    }

    public boolean isDarkMode() {
        return SettingsManager.getInstance(this.context).isDarkMode();
    }

    /**
     * The status is applied first and the content second; both read the message stored by
     * initData.
     */
    protected final void refresh() {
        setStatus();
        bindContentView();
    }

    public void setDecorator(AsideBinder asideBinder) {
        this.decorator = asideBinder;
    }

    /**
     * This runs on every bind and replaces the previous long-click listener on tv_aside.
     */
    public void setOnClickListner() {
        this.tv_aside.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The menu and its item listener are built once per holder. The listener reads
                // this.message at click time, so after the holder is rebound it copies or deletes
                // the current message rather than the one shown when the menu was built.
                if (StoryAsideViewHolder4Live.this.popupMenu == null) {
                    StoryAsideViewHolder4Live.this.popupMenu = new PopMenu(StoryAsideViewHolder4Live.this.adapter.host.activity, new OnMenuItemClickListener() {
                        @Override
                        public void onItemClickListener(int flag) {
                            // Flag 0 copies the text to the clipboard and shows a toast. Flag 1
                            // asks the adapter to confirm deletion by uuid. Any other flag is
                            // ignored.
                            if (flag == 0) {
                                ClipboardUtil.clipboardCopyText(StoryAsideViewHolder4Live.this.context, StoryAsideViewHolder4Live.this.message.getContent());
                                CommonUtils.showToast(StoryAsideViewHolder4Live.this.context, R.string.copy2clip);
                            } else if (flag == 1) {
                                StoryAsideViewHolder4Live.this.adapter.confirmDelete(StoryAsideViewHolder4Live.this.message.getUuid());
                            }
                        }
                    });
                }
                // Delete visibility is reapplied from host.isHost on every press, not only when
                // the menu is built.
                StoryAsideViewHolder4Live.this.popupMenu.setDeleteVisible(StoryAsideViewHolder4Live.this.adapter.host.isHost);
                StoryAsideViewHolder4Live.this.popupMenu.showAt(StoryAsideViewHolder4Live.this.tv_aside, !StoryAsideViewHolder4Live.this.isAtTopInScreen());
                return true;
            }
        });
    }
}
