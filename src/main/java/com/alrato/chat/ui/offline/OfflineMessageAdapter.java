/*
 * Feeds the offline messages of an OfflineMsgBean to a RecyclerView. getItemViewType maps each
 * message to a code from its type and role index, and onCreateViewHolder builds the matching
 * holder and attaches a helper built around it. onBindViewHolder casts the holder back by the same
 * code and binds the message, with its role info for every code except 102. The mapping and both
 * switches must agree on the codes 99 to 104. Removals and edits are forwarded to an optional
 * MessageAdapterListener.
 */
package com.alrato.chat.ui.offline;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrato.chat.R;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.model.OfflineMsgBean.OfflineMessage;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.bubble.AsideBinder;
import com.alrato.chat.ui.base.bubble.AudioBinder;
import com.alrato.chat.ui.base.bubble.CommentStyler;
import com.alrato.chat.ui.base.bubble.ImageBinder;
import com.alrato.chat.ui.base.bubble.PhoneCallBinder;
import com.alrato.chat.ui.story.viewholder.StoryMsgViewHolderUnknown;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;

public final class OfflineMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public EFragmentActivity activity;
    private MessageAdapterListener listener;
    /**
     * Same list object as offlineMsg.messageList at construction, so removals here are seen by the
     * bean and by getItemCount.
     */
    private ArrayList<OfflineMessage> messages;
    private OfflineMsgBean offlineMsg;
    private RecyclerView recyclerView;

    public OfflineMessageAdapter(EFragmentActivity activity, OfflineMsgBean offlineMsgBean, RecyclerView recyclerView) {
        this.activity = activity;
        this.offlineMsg = offlineMsgBean;
        this.messages = offlineMsgBean.messageList;
        this.recyclerView = recyclerView;
    }

    /**
     * Removes by object through the list's remove, tells the listener, then notifies the removal
     * at index. Index must be the position the message had before removal, or the list and the
     * RecyclerView fall out of step. The listener is told even when the message was not in the
     * list.
     */
    public final void removeMessage(OfflineMessage offlineMessage, int index) {
        this.messages.remove(offlineMessage);
        if (this.listener != null) {
            this.listener.onMessageRemoved(offlineMessage);
        }
        notifyItemRemoved(index);
    }

    public final void setListener(MessageAdapterListener messageAdapterListener) {
        this.listener = messageAdapterListener;
    }

    /**
     * Passes both strings straight to the listener and does nothing when no listener is set.
     */
    public final void notifyEdited(String first, String second) {
        if (this.listener != null) {
            this.listener.onEdited(first, second);
        }
    }

    @Override
    public final int getItemCount() {
        // A null bean or a null list counts as empty.
        if (this.offlineMsg == null || this.offlineMsg.messageList == null) {
            return 0;
        }
        return this.offlineMsg.messageList.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Positions past the end of the list fall back to 99, which binds nothing.
        if (i < this.messages.size()) {
            // Example: a text message with roleIndex 2 gets 101 and with roleIndex 0 gets 102.
            // Audio gets 103, image 100, avchat 104, and any other type 99.
            OfflineMessage offlineMessage = this.messages.get(i);
            // text of role 0 is shown as an aside
            return offlineMessage.msgType == MsgTypeEnum.audio ? 103 : offlineMessage.msgType == MsgTypeEnum.image ? 100 : (offlineMessage.msgType == MsgTypeEnum.text && offlineMessage.roleIndex == 0) ? 102 : offlineMessage.msgType == MsgTypeEnum.text ? 101 : offlineMessage.msgType == MsgTypeEnum.avchat ? 104 : 99;
        } else {
            return 99;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Each case casts to the holder class onCreateViewHolder made for that code. A code with
        // no case, such as 99, binds nothing.
        switch (getItemViewType(i)) {
            case 100:
                ((ImageMessageHolder) viewHolder).bind(this.messages.get(i), this.offlineMsg.getRoleInfo(this.messages.get(i).roleIndex));
                return;
            case 101:
                ((BaseMessageHolder) viewHolder).bind(this.messages.get(i), this.offlineMsg.getRoleInfo(this.messages.get(i).roleIndex));
                return;
            case 102:
                ((OfflineMessageViewHolder) viewHolder).setMessage(this.messages.get(i));
                return;
            case 103:
                ((AudioMessageViewHolder) viewHolder).bind(this.messages.get(i), this.offlineMsg.getRoleInfo(this.messages.get(i).roleIndex));
                return;
            case 104:
                ((AudioMessageHolder) viewHolder).bind(this.messages.get(i), this.offlineMsg.getRoleInfo(this.messages.get(i).roleIndex));
                return;
            default:
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder;
        // Codes 100, 101, 103 and 104 share adapter_story_message_base and differ only in holder
        // class and helper. Code 102 uses the aside layout, and every other code uses the
        // unknown-message layout.
        switch (i) {
            case 100:
                View view = LayoutInflater.from(this.activity).inflate(R.layout.adapter_story_message_base, viewGroup, false);
                // The helper is given the holder it was built with and is attached right after the
                // holder is created.
                holder = new ImageMessageHolder(this.activity, this.recyclerView, view);
                ((ImageMessageHolder) holder).setImageLoader(new ImageBinder((ImageMessageHolder) holder));
                return holder;
            case 101:
                view = LayoutInflater.from(this.activity).inflate(R.layout.adapter_story_message_base, viewGroup, false);
                holder = new TextMessageHolder(this.activity, this.recyclerView, view);
                ((TextMessageHolder) holder).setTextHandler(new CommentStyler((TextMessageHolder) holder));
                return holder;
            case 102:
                view = LayoutInflater.from(this.activity).inflate(R.layout.adapter_story_message_aside, viewGroup, false);
                holder = new OfflineMessageViewHolder(this.activity, this.recyclerView, view);
                ((OfflineMessageViewHolder) holder).setTextBinder(new AsideBinder((OfflineMessageViewHolder) holder));
                return holder;
            case 103:
                view = LayoutInflater.from(this.activity).inflate(R.layout.adapter_story_message_base, viewGroup, false);
                holder = new AudioMessageViewHolder(this.activity, this.recyclerView, view);
                ((AudioMessageViewHolder) holder).setAudioControl(new AudioBinder((AudioMessageViewHolder) holder));
                return holder;
            case 104:
                view = LayoutInflater.from(this.activity).inflate(R.layout.adapter_story_message_base, viewGroup, false);
                holder = new AudioMessageHolder(this.activity, this.recyclerView, view);
                ((AudioMessageHolder) holder).setPlayer(new PhoneCallBinder((AudioMessageHolder) holder));
                return holder;
            default:
                return new StoryMsgViewHolderUnknown(LayoutInflater.from(this.activity).inflate(R.layout.adapter_message_unknown, viewGroup, false));
        }
    }
}
