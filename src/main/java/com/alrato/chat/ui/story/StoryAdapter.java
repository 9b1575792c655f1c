/*
 * Feeds a RecyclerView of chat room story messages. Rows are, in order: an optional header view,
 * an optional loading row, the messages list, an optional typing row for the current input
 * command, and a final footer or story-field row. A comment panel is opened under a message by
 * inserting a null placeholder into messages right after it and fading in the comment layer;
 * hideComment removes that placeholder and fades the layer out. The busy flag is set by
 * showCommentAt and hideComment and cleared by the animation listeners 300 ms after each fade,
 * which keeps the two from overlapping. Deletion goes through a confirm dialog, a network request,
 * and DeleteResponseCallback back into deleteMessage.
 */
package com.alrato.chat.ui.story;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.exposure.SkinManager;
import com.alrato.chat.model.ChatRoomHostInputCmdBean;
import com.alrato.chat.model.ChatRoomMessageStateBean;
import com.alrato.chat.model.ChatRoomMessageUpdateCmdBean;
import com.alrato.chat.model.CommentItemBean;
import com.alrato.chat.model.StoryCommentCmdBean;
import com.alrato.chat.model.StoryFieldBean;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.bubble.AsideBinder;
import com.alrato.chat.ui.base.bubble.AudioBinder;
import com.alrato.chat.ui.base.bubble.CommentStyler;
import com.alrato.chat.ui.base.bubble.ImageBinder;
import com.alrato.chat.ui.base.bubble.PhoneCallBinder;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.story.command.StoryCommandHandler;
import com.alrato.chat.ui.story.comment.CommentPanel;
import com.alrato.chat.ui.story.message.StoryMessageUtil;
import com.alrato.chat.ui.story.view.StoryViewHolderRef;
import com.alrato.chat.ui.story.viewholder.StoryAsideViewHolder4Live;
import com.alrato.chat.ui.story.viewholder.StoryAudioViewHolder4Live;
import com.alrato.chat.ui.story.viewholder.StoryBaseViewHolder4Live;
import com.alrato.chat.ui.story.viewholder.StoryCommentViewHolder;
import com.alrato.chat.ui.story.viewholder.StoryMsgViewHolderInputING;
import com.alrato.chat.ui.story.viewholder.StoryMsgViewHolderSimple;
import com.alrato.chat.ui.story.viewholder.StoryMsgViewHolderUnknown;
import com.alrato.chat.ui.story.viewholder.StoryPhoneCallViewHolder4Live;
import com.alrato.chat.ui.story.viewholder.StoryPictureViewHolder4Live;
import com.alrato.chat.ui.story.viewholder.StoryTextViewHolder4Live;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class StoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids shared by getItemViewType, onCreateViewHolder and onBindViewHolder; they must
     * stay distinct, because RecyclerView keys its recycled holders by them.
     */
    private static final int VHT_HEADER_VIEW = 97;
    private static final int VHT_FOOTER_LOADING = 98;
    private static final int VHT_UNKNOWN = 99;
    private static final int VHT_IMAGE = 100;
    private static final int VHT_TEXT = 101;
    private static final int VHT_TEXT_HOST = 102;
    private static final int VHT_AUDIO = 103;
    private static final int VHT_PHONE_CALL = 104;
    private static final int VHT_INPUTING = -666666;
    private static final int VHT_COMMENT = -777777;
    private static final int VHT_HEADER_BEST_HOST = -888888;
    private static final int VHT_FOOTER = -999999;

    public RecyclerView recyclerView;
    /**
     * Supplies the activity, room id, chat room manager and story response used across the adapter
     * and its listeners.
     */
    public StoryCommandHandler host;
    public View headerView;
    /**
     * Receives comment open and close notices with adapter positions; it may be null, and each use
     * checks it first.
     */
    ChatRoomCallback statusCallback;
    /**
     * Per-message state keyed by message id, from which showComment reads comment_sum; the
     * constructor replaces this initial map with the caller's.
     */
    public HashMap<String, ChatRoomMessageStateBean> messageStates
            = new HashMap<String, ChatRoomMessageStateBean>();
    public HashMap<String, Boolean> readStates = new HashMap<String, Boolean>();
    Context context;
    /**
     * 消息列表
     */
    private ArrayList<ChatRoomMessage> messages;

    /**
     * When set, the last row is typed as the story-field row instead of the plain footer.
     */
    private StoryFieldBean storyField;

    /**
     * True while the loading row sits after the optional header; hideLoading clears it, after
     * which each message's adapter position is one lower.
     */
    private boolean hasHeaderFooter = true;

    /**
     * Delay in ms before the handler receives what=111 after each non-null setInputCmd; it is
     * static, so all instances share it.
     */
    private static long messageDelay = 10000;

    // 评论处理区
    public boolean waitForStatus = false;
    /**
     * Spacer whose left margin showCommentAt sets to line the comment panel up with the tapped
     * bubble.
     */
    private View marginView;
    /**
     * Overlay holding the comment panel; its alpha is animated from 0 to 1 on show and from 1 to 0
     * on hide.
     */
    View commentLayer;
    public CommentPanel commentBox;
    /**
     * Height in px given to the placeholder row's empty_content view when a comment row holder is
     * created.
     */
    public int commentHeight;
    /**
     * Adapter position of the comment placeholder row; hideComment resets it to 0, and
     * insertNewMessages also overwrites it.
     */
    public int commentInsertPos;
    /**
     * Id of the message whose comments are open, or null when none is open; onCommentReceived
     * drops comments for any other id.
     */
    public String commentMsgId;
    /**
     * Current typing command; while it is non-null, an extra row sits right after the last
     * message.
     */
    public ChatRoomHostInputCmdBean inputCmd;

    /**
     * Guards showCommentAt and hideComment against overlapping animations; it is set on entry and
     * cleared 300 ms after a fade ends.
     */
    boolean busy = false;
    /**
     * Runs the delayed busy resets and ShowCommentRunnable, and also receives the what=111
     * messages sent by setInputCmd.
     */
    Handler handler = new StoryMessageHandler(this);

    /**
     * Built by DeleteResponseCallback on the first successful delete that shows the tip, and
     * reused after that.
     */
    CustomDialog successDialog;
    private CustomDialog deleteDialog;
    private StoryViewHolderRef storyListener;

    /**
     * Maps an adapter position to an index in messages by stepping past the header row and then
     * the loading row, each only if present. It returns -1 on those rows or past the list. For
     * example, with both rows and 3 messages, position 2 gives 0 and position 5 gives -1; the
     * typing and footer rows also give -1.
     */
    public int toMessageIndex(int position) {

        if (headerView != null) {
            if (position == 0) {
                ELog.e("!!!!!!!!异常！！！！！！！！！");
                position = -1;
                return position;
            } else {
                position--;
            }
        }
        if (hasHeaderFooter) {
            if (position == 0) {
                ELog.e("!!!!!!!!异常！！！！！！！！！");
                position = -1;
                return position;
            } else {
                position--;
            }
        }
        if (position >= messages.size()) {
            ELog.e("!!!!!!!!异常！！！！！！！！！");
            position = -1;
        }
        return position;

    }

    /**
     * 将正常消息类型item在数据列表中的position 转成 在RecyclerView中的position
     *
     * @param position
     * @return
     */
    public int toAdapterPosition(int position) {

        // The inverse of toMessageIndex: one is added for each leading row present, so index 0
        // with both header and loading rows gives 2. An index equal to messages.size() lands on
        // the typing row or the footer.
        if (headerView != null) {
            position++;
        }
        if (hasHeaderFooter) {
            position++;
        }
        return position;
    }

    /**
     * Closes the comment panel. It removes the null placeholder from messages, notifies that row's
     * removal, clears the open-comment state, then fades the layer out, with
     * DeleteAnimationListener doing the rest. It returns at once while busy.
     */
    public void hideComment() {

        if (busy) {
            return;
        }
        busy = true;

        // deleteIndex ends as the placeholder's index and pos as the index just above it, the
        // message it was opened under. For example, a placeholder at 4 gives deleteIndex 4 and pos
        // 3. With no placeholder in the list, deleteIndex becomes 1 and pos 0.
        int deleteIndex = 0;
        for (int i = 0; i < messages.size(); i++) {
            ChatRoomMessage item = messages.get(i);
            if (item == null) {
                // The loop breaks right after removing, so the shifted indices are never read.
                this.messages.remove(i);
                deleteIndex = i - 1;
                break;
            }
        }
        deleteIndex++;
        int pos = deleteIndex - 1;

        boolean shouldNotifyDelete = false;

        /** 需要通知在RecyclerView中将评论条去掉 ******/
        try {
            int posInAdapter = this.toAdapterPosition(deleteIndex);
            // True when the placeholder's adapter position differs from the recorded
            // commentInsertPos, for example after insertNewMessages overwrote it; it is passed on
            // as layoutChanged.
            if (posInAdapter != this.commentInsertPos) {
                shouldNotifyDelete = true;
            }
            ELog.d("latestPos:" + posInAdapter + " layoutInsertPos:" + this.commentInsertPos);
            // Done inside the try, so an exception from the notification is only logged and the
            // fade still runs.
            this.notifyItemRemoved(posInAdapter);
        } catch (Exception e) {
            ELog.e(e);
        }

        // 被删除message 所对应的在RecyclerView中的位置, 动态效果需要
        String mid = commentMsgId;
        // Becomes the adapter position of the message above the placeholder, which
        // DeleteAnimationListener hands to the status callback.
        pos = this.toAdapterPosition(pos);
        // 恢复
        commentMsgId = null;
        // With commentMsgId cleared just above, comments that arrive during the fade are already
        // ignored.
        commentInsertPos = 0;

        // 300 ms fade-out; the layer stays visible until DeleteAnimationListener sets it GONE at
        // the end.
        ObjectAnimator m = ObjectAnimator.ofFloat(commentLayer, "alpha", 1, 0);
        m.setDuration(300);
        //将评论条去掉
        m.addListener(new DeleteAnimationListener(this, pos, mid, shouldNotifyDelete));
        m.start();
    }

    /**
     * 第一次创建 commentBox
     *
     * @param layer
     * @param marginLayout 为了占空间的
     */
    public void initCommentBox(final View layer, FrameLayout marginLayout, View margin) {

        // Must run before showComment, showCommentAt or hideComment, which use marginView,
        // commentLayer and commentBox without null checks.
        marginView = margin;
        commentLayer = layer;
        //初始化评论框组件
        commentBox = new CommentPanel(host.activity, host.storyResponse.data.story.create_user,
                host.roomId);
        // The panel's close button goes through hideComment, just as a tap on the layer does.
        commentBox.closeButton.setOnClickListener(new CommentBoxClickListener(this));
        marginLayout.addView(commentBox.getView());
        //将留白占据的空间缩小一点
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) marginLayout.getLayoutParams();

        // Top margin is the comment_leave_space dimension minus 15 dp converted to px; the left,
        // right and bottom margins are set to 0.
        params.setMargins(0, host.activity.getResources().getDimensionPixelSize
                (R.dimen.comment_leave_space) - CommonUtils.dpToPx(host.activity, 15.0F), 0, 0);

        marginLayout.setLayoutParams(params);
        // The margin area gets a no-op listener, unlike the layer below, whose listener hides the
        // comment on tap.
        marginLayout.setOnClickListener(new EmptyClickListener(this));
        // 点击后隐藏底部评论区
        layer.setOnClickListener(new LayoutClickListener(this));
    }

    /**
     * 构造函数
     *
     * @param recyclerView
     * @param host
     * @param messageStates
     * @param messages
     */
    public StoryAdapter(RecyclerView recyclerView, StoryCommandHandler host,
                        HashMap<String, ChatRoomMessageStateBean> messageStates,
                        ArrayList<ChatRoomMessage> messages) {

        // The caller's list and state map are kept by reference, so the adapter sees the caller's
        // later changes to them and the caller sees the adapter's; context is taken from
        // host.activity.
        this.messages = messages;
        this.recyclerView = recyclerView;
        this.host = host;
        this.context = host.activity;
        this.messageStates = messageStates;
    }

    /**
     * Shows, updates or removes the typing row at toAdapterPosition(messages.size()). Each
     * non-null command restarts the 10 s what=111 timer, and null cancels it.
     */
    public void setInputCmd(ChatRoomHostInputCmdBean inputCmd) {

        if (inputCmd != null) {
            //启动10秒的定时器
            handler.removeMessages(111);
            handler.sendEmptyMessageDelayed(111, messageDelay);
            // A first command inserts the row, after which the equals check below sees the same
            // object and skips; a command not equal to the current one replaces it and rebinds the
            // row.
            if (this.inputCmd == null) {
                this.inputCmd = inputCmd;
                this.notifyItemInserted(this.toAdapterPosition(messages.size()));
            }
            if (!this.inputCmd.equals(inputCmd)) {
                this.inputCmd = inputCmd;
                this.notifyItemChanged(this.toAdapterPosition(messages.size()));
            }

        } else {
            // 清除input 信息
            handler.removeMessages(111);
            // Removal is notified only when a typing row was actually present.
            if (this.inputCmd != null) {
                this.inputCmd = null;
                this.notifyItemRemoved(this.toAdapterPosition(messages.size()));
            }
        }
    }


    /**
     * Rebinds the row of the message whose id matches bean.message_id, ignoring case and skipping
     * the placeholder. If nothing matches, cnt ends at messages.size(), so the row just after the
     * last message is the one refreshed.
     */
    public void refreshMessageState(ChatRoomMessageStateBean bean) {

        int cnt = 0;
        for (IMMessage msg : messages) {
            // 找到对应的chatroommessage的位置
            if (msg != null && msg.getUuid().equalsIgnoreCase(bean.message_id)) {
                break;
            }
            cnt++;
        }
        this.notifyItemChanged(this.toAdapterPosition(cnt));
    }

    /**
     * 更新文本类消息 (目前支持ｔｅｘｔ)
     *
     * @param cmdBean
     */
    public void updateMessage(ChatRoomMessageUpdateCmdBean cmdBean) {

        // Finds the first message whose id matches ignoring case. Only text messages get the new
        // body, but the row is rebound whatever the type; no match only logs an error.
        for (int i = 0; i < messages.size(); i++) {
            ChatRoomMessage msg = messages.get(i);
            if (msg != null && msg.getUuid().equalsIgnoreCase(cmdBean.msgId)) {
                //更新消息内容　目前只支持Text消息类型
                if (msg.getMsgType() == MsgTypeEnum.text) {
                    msg.setContent(cmdBean.message.msgBody);
                }
                this.notifyItemChanged(this.toAdapterPosition(i));
                return;
            }
        }
        ELog.e("not found Target msg to update>>" + cmdBean.msgId);
    }


    public void onCommentReceived(StoryCommentCmdBean bean) {
        // Nothing is done while no comment panel is open.
        if (TextUtils.isEmpty(commentMsgId)) {
            return;
        }
        if (bean.msgId.equalsIgnoreCase(commentMsgId)) {
            //需要放过自己发布的评论，其余的接收
            if (bean.commentUser.uid != UserInfoStore.getInstance(context).getUserIdAsLong()) {
                CommentItemBean tmp = bean.trans();
                commentBox.addComment(tmp, false);
            }
        }
    }

    /**
     * Stores a non-null story field and rebinds the last row, which getItemViewType then types as
     * the story-field row; null is ignored, so a field cannot be cleared here.
     */
    public void setStoryField(StoryFieldBean field) {
        if (field != null) {
            this.storyField = field;

            this.notifyItemChanged(this.getItemCount() - 1);
        }
    }

    /**
     * 设置状态恢复回调
     *
     * @param callback
     */
    public void setStatusCallback(ChatRoomCallback callback) {
        this.statusCallback = callback;
    }

    public void setStoryListener(StoryViewHolderRef listener) {
        this.storyListener = listener;
    }

    /**
     * Copies the status of the message with the same id, ignoring case, onto the stored message
     * and rebinds its row; a null list or no match changes nothing.
     */
    public void updateMessageStatus(IMMessage message) {

        if (messages != null) {
            for (int idx = 0; idx < messages.size(); idx++) {
                IMMessage msg = messages.get(idx);
                //刷新消息状态
                if (msg != null && message.getUuid().equalsIgnoreCase(msg.getUuid())) {
                    msg.setStatus(message.getStatus());
                    this.notifyItemChanged(this.toAdapterPosition(idx));
                    return;
                }
            }
        }
    }

    /**
     * 显示评论框(一条消息只能有一个评论框）
     *
     * @param msgId
     */
    public void showComment(String msgId) {


        // Finds the first message whose id matches msgId ignoring case; if there is none, it logs
        // and returns with no state changed.
        int insertPos = -1;
        for (int i = 0; i < messages.size(); i++) {
            ChatRoomMessage cmsg = messages.get(i);
            if (cmsg.getUuid().equalsIgnoreCase(msgId)) {
                insertPos = i;
                break;
            }
        }

        if (insertPos < 0) {
            ELog.e("未匹配到 对应的消息Id");
            return;
        }

        commentMsgId = msgId;

        // The callback gets the commented message's adapter position before the placeholder is
        // inserted.
        if (statusCallback != null) {

            statusCallback.onError(this.toAdapterPosition(insertPos), msgId);
        }

        //评论框的IndexedPosition
        int commentPos = insertPos + 1;
        ELog.d("pos：" + commentInsertPos + " commentPos：" + commentPos);
        // A null entry right after the message becomes the comment row. For example, a message at
        // index 3, with both header and loading rows, puts the placeholder at index 4, which is
        // adapter position 6.
        this.messages.add(commentPos, null);
        commentInsertPos = this.toAdapterPosition(commentPos);
        this.notifyItemInserted(commentInsertPos);
        recyclerView.b(commentInsertPos);
        final ObjectAnimator m = ObjectAnimator.ofFloat(commentLayer, "alpha", 0, 1);

        // The count comes from messageStates; a missing state or a zero count passes 0 to the
        // panel.
        ChatRoomMessageStateBean sb = messageStates.get(msgId);
        long sum = 0;
        if (sb != null) {
            if (sb.comment_sum != 0) {
                sum = sb.comment_sum;
            }
        }
        //显示评论框，带上消息的评论数量
        commentBox.bind(msgId, sum);

        SkinManager.getInstance();
        SkinManager.injectSkin(commentLayer);//皮肤变换
        // 400 ms fade-in; CommentAnimationListener shows the layer at the start and clears busy
        // 300 ms after the end.
        m.setDuration(400);
        m.addListener(new CommentAnimationListener(this));
        m.start();
    }

    /**
     * 显示评论框
     *
     * @param msgId      对应的消息id
     * @param bubbleLeft 气泡向右偏移的距离，也就等同于偏移到多远。
     */
    public void showCommentAt(final String msgId, int bubbleLeft) {

        // Ignored while a show or hide is in progress; the busy flag set here is cleared only by
        // the animation listeners' delayed resets.
        if (busy) {
            return;
        }

        busy = true;

        // When waitForStatus is set, the status callback is told to load first and the panel opens
        // 300 ms later through ShowCommentRunnable; without a callback it opens at once.
        if (!waitForStatus) {
            showComment(msgId);
        } else {
            if (statusCallback != null) {
                statusCallback.onLoaded();
                handler.postDelayed(new ShowCommentRunnable(this, msgId), 300);
            } else {
                ELog.e("statusCallBack = nul !!!!!!!");
                showComment(msgId);
            }
        }

        // The spacer's left margin becomes bubbleLeft minus 15 dp, and its top and bottom margins
        // are kept. For example, with bubbleLeft 200 px and 15 dp equal to 45 px, the left margin
        // is 155 px.
        int margin = CommonUtils.dpToPx(host.activity, 15.0F);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) marginView
                .getLayoutParams();

        params.setMargins(bubbleLeft - margin, params.topMargin, 0, params.bottomMargin);

        marginView.setLayoutParams(params);
    }


    /**
     * Prepends older messages and notifies their range right after the leading rows; for example,
     * 20 messages with header and loading rows both present occupy adapter positions 2 to 21.
     */
    public void addHistoryMessages(ArrayList<ChatRoomMessage> messages) {
        // 在头部插入
        this.messages.addAll(0, messages);
        // messages的索引从0开始，asapterPosition 从hasHeaderFooter开始
        int pos = 0;
        if (hasHeaderFooter) {
            pos++;
        }
        if (headerView != null) {
            pos++;
        }
        this.notifyItemRangeInserted(pos, messages.size());
    }

    /**
     * 当已经全部加载出来后需要隐藏
     */
    public void hideLoading() {
        // The loading row sits at position 0, or at 1 below a header; the flag is cleared first so
        // that getItemCount already matches the removal notice.
        hasHeaderFooter = false;

        if (headerView == null) {
            this.notifyItemRemoved(0);
        } else {
            this.notifyItemRemoved(1);
        }
    }

    /**
     * 删除对应的message
     *
     * @param msgId
     */
    public void deleteMessage(String msgId) {

        // Removes the first non-null message whose id matches msgId ignoring case and notifies its
        // row; placeholders are skipped, and no match only logs.
        for (int i = 0; i < messages.size(); i++) {
            ChatRoomMessage item = messages.get(i);
            if (item == null) {
                continue;
            }

            if (item.getUuid().equalsIgnoreCase(msgId)) {
                messages.remove(i);

                this.notifyItemRemoved(this.toAdapterPosition(i));
                return;
            }
        }
        ELog.e("not found Target msg to del>>" + msgId);
    }

    public void appendMessages(ArrayList<ChatRoomMessage> messages) {

        // The parameter shadows the field: this.messages is the adapter list and messages is the
        // new batch. For example, 10 stored messages with only the loading row give an insert
        // starting at adapter position 11.
        int beforeSize = this.messages.size();
        this.messages.addAll(messages);
        notifyItemRangeInserted(this.toAdapterPosition(beforeSize), messages.size());
    }


    @Override
    public int getItemCount() {

        // Starts at 1 for the last row, which is always present. It then adds the loading, header
        // and typing rows when present, plus every message including the placeholder. For example,
        // 5 messages with header and loading rows and no typing row give 8.
        int result = 1;
        if (hasHeaderFooter) {
            result += 1;
        }
        if (headerView != null) {
            result += 1;
        }
        if (inputCmd != null) {
            result += 1;
        }
        return result + messages.size();
    }

    /**
     * Returns the last adapter position when a story field is set, and the one before it
     * otherwise; with 8 rows that is 7 or 6.
     */
    public int getCommentPosition() {
        int position;
        if (storyField != null) {
            position = getItemCount() - 1;
        } else {
            position = getItemCount() - 2;
        }
        return position;
    }

    /**
     * Expects number messages to be already appended to messages, and notifies the tail. While a
     * typing row is shown, the first new message takes over that row through a change notice, only
     * number - 1 inserts follow, commentInsertPos is set to that row, and the command is dropped.
     * For example, 10 messages and number 3 give new indices 7 to 9: the row for index 7 changes
     * and two rows are inserted after it.
     */
    public void insertNewMessages(int number) {

        int lastIndex = this.messages.size() - 1;
        if (lastIndex > 0) {

            if (this.inputCmd != null) {
                this.commentInsertPos = this.toAdapterPosition(lastIndex - number + 1);
                this.inputCmd = null;
                this.notifyItemChanged(commentInsertPos);
                if (number > 1) {
                    this.notifyItemRangeInserted(commentInsertPos + 1, number - 1);
                }
            } else {
                // 范围插入了(number 条数据)
                this.notifyItemRangeInserted(this.toAdapterPosition(lastIndex - number + 1), number);
            }
        } else {
            // With fewer than two messages, lastIndex is 0 or -1, so the typing command is dropped
            // and the whole list is reloaded instead.
            ELog.e("!!!刷新异常");
            this.inputCmd = null;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Steps past the header and loading rows the same way toMessageIndex does, then types each
     * message row by content. Null is the comment placeholder, audio is split by the msgType
     * extension, and text is split by whether it is a host message. Past the messages come the
     * typing row, if any, then the story-field row or the plain footer.
     */
    @Override
    public int getItemViewType(int position) {

        if (headerView != null) {
            if (position == 0) {
                return VHT_HEADER_VIEW;
            } else {
                position--;
            }
        }
        if (hasHeaderFooter) {
            if (position == 0) {
                return VHT_FOOTER_LOADING;
            } else {
                position--;
            }
        }

        if (position < messages.size()) {
            ChatRoomMessage msg = messages.get(position);
            if (msg == null) {
                return VHT_COMMENT;
            }

            if (msg.getMsgType() == MsgTypeEnum.image) {
                return VHT_IMAGE;
            }

            if (msg.getMsgType() == MsgTypeEnum.audio) {
                // Audio with no msgType extension, or with an unrecognised value, falls back to
                // the audio row; only PHONE_CALL, ignoring case, selects the call row.
                Map<String, Object> extension = msg.getRemoteExtension();
                if (extension != null && extension.containsKey("msgType")) {

                    String type = extension.get("msgType").toString();
                    if ("AUDIO".equalsIgnoreCase(type)) {
                        return VHT_AUDIO;

                    } else if ("PHONE_CALL".equalsIgnoreCase(type)) {
                        return VHT_PHONE_CALL;
                    } else {
                        return VHT_AUDIO;
                    }
                } else {
                    // unknown type
                    return VHT_AUDIO;
                }
            }

            if (msg.getMsgType() == MsgTypeEnum.text) {
                if (!StoryMessageUtil.isHostMessage(msg)) {
                    return VHT_TEXT;
                } else {
                    return VHT_TEXT_HOST;
                }
            }

            return VHT_UNKNOWN;
        }

        if (position >= messages.size()) {

            // The typing row sits exactly at messages.size(); every later position is the last
            // row.
            if (inputCmd != null && position == messages.size()) {
                return VHT_INPUTING;
            }

            if (storyField != null) {
                //最后一页的故事最佳者
                return VHT_HEADER_BEST_HOST;
            }
            // 正常加载
            return VHT_FOOTER;
        } else {
            ELog.e("!!!!!!!!异常！！！！！！！！！");
            return VHT_UNKNOWN;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Binds by view type: message rows get the entry at toMessageIndex(position), the typing
        // row gets inputCmd, the story-field row gets storyField and the comment row gets the open
        // message id. Header, loading, footer and unknown rows get no data.
        switch (getItemViewType(position)) {
            // Text and image holders share the StoryBaseViewHolder4Live binding.
            case VHT_TEXT:
            case VHT_IMAGE:
                ((StoryBaseViewHolder4Live) holder).initData(messages.get(toMessageIndex(position)));
                break;
            case VHT_AUDIO:
                ((StoryAudioViewHolder4Live) holder).initData(messages.get(toMessageIndex(position)));
                break;
            case VHT_PHONE_CALL:
                ((StoryPhoneCallViewHolder4Live) holder).initData(messages.get(toMessageIndex(position)));
                break;
            case VHT_TEXT_HOST:
                ((StoryAsideViewHolder4Live) holder).initData(messages.get(toMessageIndex(position)));
                break;
            case VHT_INPUTING:
                ((StoryMsgViewHolderInputING) holder).initData(inputCmd);
                break;
            case VHT_HEADER_BEST_HOST:
                //最佳主持人
                ((StoryFieldViewHolder) holder).bind(storyField);
                break;
            case VHT_COMMENT:
                ((StoryCommentViewHolder) holder).initData(commentMsgId);
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // Builds one holder per view type, and each message holder gets a decorator matching its
        // type. Every other layout inflates against parent without attaching, except the
        // story-field and comment rows, which inflate with a null root.
        switch (viewType) {
            case VHT_TEXT:
                View textContainer = LayoutInflater.from(host.activity).inflate(R.layout
                        .adapter_story_message_base, parent, false);

                StoryTextViewHolder4Live textViewHolder = new StoryTextViewHolder4Live(this,
                        textContainer);
                textViewHolder.setDecorator(new CommentStyler(textViewHolder));
                holder = textViewHolder;
                break;
            case VHT_TEXT_HOST:
                holder = new StoryAsideViewHolder4Live(this, LayoutInflater.from
                        (host.activity).inflate(R.layout.adapter_story_message_aside, parent, false));
                ((StoryAsideViewHolder4Live) holder).setDecorator(new AsideBinder((
                        StoryAsideViewHolder4Live) holder));
                break;
            case VHT_AUDIO:
                View audioContainer = LayoutInflater.from(host.activity).inflate(R.layout
                        .adapter_story_message_base, parent, false);

                StoryAudioViewHolder4Live audioViewHolder = new StoryAudioViewHolder4Live(this,
                        audioContainer);
                audioViewHolder.setDecorator(new AudioBinder(audioViewHolder));
                holder = audioViewHolder;
                break;
            case VHT_PHONE_CALL:
                View phoneContainer = LayoutInflater.from(host.activity).inflate(R.layout
                        .adapter_story_message_base, parent, false);

                StoryPhoneCallViewHolder4Live phoneHolder = new
                        StoryPhoneCallViewHolder4Live(this, phoneContainer);
                phoneHolder.setDecorator(new PhoneCallBinder(phoneHolder));
                holder = phoneHolder;
                break;
            case VHT_IMAGE:
                View imageContainer = LayoutInflater.from(host.activity).inflate(R.layout
                        .adapter_story_message_base, parent, false);

                StoryPictureViewHolder4Live imgViewHolder = new StoryPictureViewHolder4Live(this,
                        imageContainer);
                imgViewHolder.setDecorator(new ImageBinder(imgViewHolder));
                holder = imgViewHolder;
                break;
            case VHT_HEADER_VIEW:
                // The single headerView instance may still belong to an earlier parent; a view can
                // have only one parent, so it is detached before being wrapped.
                if (headerView.getParent() != null) {
                    ViewGroup parentView = (ViewGroup) headerView.getParent();
                    parentView.removeView(headerView);
                }
                holder = new StoryMsgViewHolderSimple(headerView);
                break;
            case VHT_INPUTING:
                holder = new StoryMsgViewHolderInputING(this, LayoutInflater.from(
                        host.activity).inflate(R.layout.adapter_story_message_input, parent,
                        false));
                break;
            case VHT_HEADER_BEST_HOST:
                // 故事最佳者
                holder = new StoryFieldViewHolder(this, LayoutInflater.from
                        (host.activity).inflate(R.layout
                        .adapter_review_story_best_holder, null));
                break;
            case VHT_FOOTER_LOADING:
                holder = new StoryMsgViewHolderSimple(LayoutInflater.from(host.activity).inflate
                        (R.layout.adpter_story_loading, parent, false));
                break;
            case VHT_COMMENT:
                View view = LayoutInflater.from(host.activity).inflate(R.layout
                        .adapter_comment_holder, null);
                // The placeholder's empty_content view takes commentHeight, reserving that space
                // in the list under the commented message.
                View layer = view.findViewById(R.id.empty_content);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                        layer.getLayoutParams();
                params.height = commentHeight;
                layer.setLayoutParams(params);
                holder = new StoryCommentViewHolder(view);
                break;
            case VHT_FOOTER:
                // The plain footer is a blank TextView 100 dp tall.
                holder = new StoryViewHolder(this, new TextView(host.activity));
                ((TextView) (holder.itemView)).setHeight(CommonUtils.dpToPx(host.activity,
                        100.0F));

                break;
            case VHT_UNKNOWN:
            default:
                holder = new StoryMsgViewHolderUnknown(LayoutInflater.from(host.activity)
                        .inflate(R.layout.adapter_message_unknown, parent, false));
                break;
        }
        return holder;
    }

    //删除对应的消息

    public void confirmDelete(String msgId) {

        // The dialog is built once, but its positive button is rebound on every call so that it
        // deletes the latest msgId.
        if (deleteDialog == null) {
            deleteDialog = new CustomDialog(host.activity);
            deleteDialog.setTitle(R.string.notice);
            deleteDialog.setMessageRes(R.string.sure_del_this_message);
            deleteDialog.setNegativeButtonRes(R.string.cancel, null);
        }

        deleteDialog.setPositiveButtonRes(R.string.ok, new ConfirmDeleteClickListener(this, msgId));

        deleteDialog.show();
    }
}
