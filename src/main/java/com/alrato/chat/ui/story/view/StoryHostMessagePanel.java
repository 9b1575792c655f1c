/*
 * Drives the host message list and the danmaku overlay for one story room. The constructor finds
 * the views, starts LoadCacheTask, configures danmaku and registers the NIM message-status
 * observer. Incoming batches go through onHostMessages: messages flagged as host messages are
 * appended to the list, and other room messages become danmaku. The package's helper classes share
 * the fields messages, messageStates, requestedUuids, newMessageCount and adapter. Call release
 * when done so the observer is unregistered and the danmaku view is freed. Call saveMessageCache
 * to write the list and states back to the database.
 */
package com.alrato.chat.ui.story.view;

import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrato.chat.BiBiApplication;
import com.alrato.chat.R;
import com.alrato.chat.storage.ChatRoomCacheTable;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.event.MessageEventListener;
import com.alrato.chat.holder.LevelHolder;
import com.alrato.chat.model.ChatRoomMessageStateBean;
import com.alrato.chat.model.CommentDelCmdBean;
import com.alrato.chat.model.LiveStoryExtraInfo;
import com.alrato.chat.model.StoryCommentCmdBean;
import com.alrato.chat.model.StoryGroundEndBean;
import com.alrato.chat.ui.bb.attachment.CommandAttachment;
import com.alrato.chat.ui.daily.viewholder.animation.SmoothLinearLayoutManager;
import com.alrato.chat.ui.story.comment.CommentAudioControl;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;
import com.alrato.chat.uikit.session.module.Container;
import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 剧场主持人消息列表与弹幕
 */
public final class StoryHostMessagePanel implements View.OnClickListener {
    com.alrato.chat.ui.story.command.StoryCommandHandler storyState;
    Container container;
    MessageCacheLoader historyLoader;
    /**
     * This is an index into messages. HostMessageScrollListener updates it when scrolling stops,
     * and saveMessageCache stores it only if it is in range.
     */
    int lastReadPosition = 0;
    /**
     * When non-empty, LoadCacheTask schedules MeasureListHeightTask after the cache is read.
     */
    String scrollTargetId;
    boolean disabled = false;
    ViewGroup audienceContainer;
    ViewGroup hostInputContainer;
    View commentInputView;
    RecyclerView messageListView;
    /**
     * Null until LoadCacheTask.onPostExecute runs. Methods such as onGroundEnd, onNewMessage and
     * onCommentDeleted use it without a check.
     */
    public com.alrato.chat.ui.story.StoryAdapter adapter;
    Handler mainHandler;
    SmoothLinearLayoutManager layoutManager;
    com.alrato.chat.ui.story.ChatRoomCallback inputCallback = new StoryInputListener(this);
    /**
     * Null until the cache read finishes. The adapter holds this same list instance.
     */
    public ArrayList<ChatRoomMessage> messages;
    private View rootView;
    ChatRoomMessage firstMessage = null;
    ChatRoomMessage lastMessage = null;
    /**
     * The scroll listener reads this flag before starting a local history load.
     */
    boolean loadingHistory = false;
    /**
     * Maps a message uuid to its comment and like/boo state. An entry with isCache true is
     * requested again by requestVisibleMessageStates, and one with isCache false is not.
     */
    HashMap<String, ChatRoomMessageStateBean> messageStates = new HashMap<>();
    LiveStoryExtraInfo extraInfo = new LiveStoryExtraInfo();
    TextView newMessageHint;
    int newMessageCount = 0;
    /**
     * Holds the uuids with a like/boo request in flight. It is filled by
     * requestVisibleMessageStates and emptied by LikeBooCallback.
     */
    HashMap<String, Boolean> requestedUuids = new HashMap<>();
    private HashMap<Integer, Integer> danmakuTypeMap = new HashMap<>();
    private Random random = new Random();
    com.alrato.chat.ui.story.adapter.MessageLoader messageRepository;
    master.flame.danmaku.a.am danmakuView;
    private master.flame.danmaku.b.a.a.e danmakuContext;
    /**
     * Created when the field is initialized and executed once from the constructor. AsyncTask
     * rejects a second execute on the same task.
     */
    LoadCacheTask loadCacheTask = new LoadCacheTask(this);
    MessageEventListener messageEventListener = new HostMessageEventListener(this);

    public StoryHostMessagePanel(Container con, View rootView, com.alrato.chat.ui.story.command.StoryCommandHandler storyState, String scrollTargetId) {
        this.container = con;
        this.rootView = rootView;
        this.storyState = storyState;
        this.scrollTargetId = scrollTargetId;


        // The loader is built for the story room and the current user's id. It shares the
        // activity's Volley request list.
        messageRepository = new com.alrato.chat.ui.story.adapter.MessageLoader(container.activity, storyState.roomId, com.alrato.chat.storage.UserInfoStore.getInstance(container.activity).getUserIdAsLong());
        messageRepository.setPendingRequests(storyState.activity.getVolleyRequests());



        audienceContainer = (ViewGroup) container.activity.findViewById(R.id.ll_audience_container);
        hostInputContainer = (ViewGroup) container.activity.findViewById(R.id.vg_host_input_container);
        commentInputView = container.activity.findViewById(R.id.comment_input);
        newMessageHint = (TextView) container.activity.findViewById(R.id.tv_new_message);
        newMessageHint.setOnClickListener(this);
        messageListView = (RecyclerView) rootView.findViewById(R.id.hostMessageListView);
        layoutManager = new SmoothLinearLayoutManager(container.activity);
        layoutManager.setDuration(300);


        messageListView.setLayoutManager(layoutManager);
        messageListView.requestDisallowInterceptTouchEvent(true);
        messageListView.a(new HostMessageScrollListener(this));


        // Over-scroll is turned off only on API level 9 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            messageListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }


        loadCacheTask.execute();

        //弹幕 set danmu

        HashMap<Integer, Boolean> danmuInfo = new HashMap<>();
        danmuInfo.put(1, true);
        danmuInfo.put(5, true);

        danmakuView = (master.flame.danmaku.a.am) rootView.findViewById(R.id.sv_danmu);
        danmakuContext = new master.flame.danmaku.b.a.a.e();
        danmakuContext.a(new float[]{3}).e().d().b()
                .a(new com.alrato.chat.ui.base.BubbleBackgroundRenderer(storyState.activity))
                .a(danmakuTypeMap).b(danmuInfo).c();
        // If the layout has no danmaku view, only the context is configured, and every danmaku
        // method returns early.
        if (danmakuView != null) {
            danmakuView.a(new DanmakuFinishCallback(this));
            danmakuView.a(new DanmakuDisplayerFactory(this), danmakuContext);
            danmakuView.d();
            danmakuView.c();
        }

        // This handler runs on the main looper and carries the delayed scroll and comment-mark
        // tasks. onBackPressed clears it.
        mainHandler = new Handler(BiBiApplication.getAppContext().getMainLooper());
        // release unregisters this registration.
        observeMsgStatus2(true);
    }

    /**
     * Each danmaku takes one of these values at random, multiplied by ScreenUtil.scaleDensity. For
     * example, 14 at a density of 2 gives 28.
     */
    private final int[] textSizes = {10, 14, 16};


    /**
     * 显示评论弹幕
     */
    private void showDanmaku(String comment, boolean isOwner) {
        // comment must be non-null. Empty or whitespace-only text produces no danmaku.
        if (TextUtils.isEmpty(comment.trim()))
            return;

        master.flame.danmaku.b.a.d danmaku = danmakuContext.v.b();
        if (danmaku == null || danmakuView == null) {
            return;
        }

        // 设置弹幕文字
        danmaku.b = comment;

        danmaku.m = this.rootView.getContext().getResources().getDimensionPixelOffset(R.dimen.spacing_small);
        danmaku.n = 0;
        danmaku.x = true;
        // The random index is taken modulo Weights.values.length. When isOwner is true, selected
        // is set, which marks the story owner's comments.
        com.alrato.chat.ui.base.ItemState itemState = new com.alrato.chat.ui.base.ItemState(Math.abs(random.nextInt()) % com.alrato.chat.util.Weights.values.length);
        itemState.selected = isOwner;
        danmaku.e = itemState;
        danmaku.a(danmakuView.f() + 800);
        danmaku.k = textSizes[new Random().nextInt(textSizes.length)] * ScreenUtil.scaleDensity;
        danmaku.f = container.activity.getResources().getColor(R.color.gray2);


        danmakuView.a(danmaku);
    }

    /**
     * 加载可视区消息的点赞和采纳情况
     */
    void requestVisibleMessageStates() {
        // m() and l() bound an inclusive range that is used directly as indexes into messages.
        final int lastVisible = layoutManager.m();
        final int firstVisible = layoutManager.l();

        ArrayList<String> uuids = new ArrayList<>();
        //瞬间加载可视区的 点赞和采纳情况
        for (int i = firstVisible; i <= lastVisible; i++) {
            // Indexes outside messages are skipped, for example -1 when nothing is laid out.
            if (i < 0 || i >= messages.size()) {
                continue;
            }
            ChatRoomMessage message = messages.get(i);
            if (message == null)
                continue;
            if (com.alrato.chat.ui.story.message.StoryMessageUtil.isHostMessage(message)) {
                //主持人消息不需要查找点赞和采纳情况
                continue;
            }
            // A uuid is queued only if it has no state with isCache false and no request already
            // in flight. Marking it in requestedUuids stops overlapping scrolls from asking twice.
            if (messageStates.containsKey(message.getUuid())
                    && !messageStates.get(message.getUuid()).isCache) {
                //非缓存的用可以不用拉取点赞采纳情况
            } else if (!requestedUuids.containsKey(message.getUuid())) {
                uuids.add(message.getUuid());
                requestedUuids.put(message.getUuid(), true);
            }
        }

        System.out.println(lastVisible + "   " + firstVisible);
        //不存在点赞和采纳状态的，主动去请求下
        storyState.chatRoomManager.reportMessageStat(storyState.roomId, uuids, new LikeBooCallback(this, uuids));
        System.out.println(lastVisible + "   " + firstVisible);
    }

    /**
     * 关闭剧场直播后的 消息回调
     *
     * @param bean 互动信息扩展
     */
    public final void onGroundEnd(StoryGroundEndBean bean) {
        // With groundStat present, the ground is marked FINISH, its end time becomes the current
        // time in milliseconds, and the stats are copied over. Both like_sum and prise_count take
        // priseGiftCount.
        if (bean.groundStat != null) {
            storyState.storyResponse.data.story_ground.status = "FINISH";
            storyState.storyResponse.data.story_ground.end_time = System.currentTimeMillis();
            storyState.storyResponse.data.story_ground.extra_info.ground_stat.like_sum = bean.groundStat.priseGiftCount;
            storyState.storyResponse.data.story_ground.extra_info.ground_stat.boo_sum = bean.groundStat.booGiftCount;
            storyState.storyResponse.data.story_ground.extra_info.ground_stat.prise_count = bean.groundStat.priseGiftCount;
            storyState.storyResponse.data.story_ground.extra_info.ground_stat.player_sum = bean.groundStat.playerSum;
            storyState.storyResponse.data.story_ground.extra_info.ground_stat.audience_msg_sum = bean.groundStat.audienceMsgSum;
            storyState.storyResponse.data.story_ground.extra_info.ground_stat.gift_earning = bean.groundStat.giftEarning;
        }

        adapter.setStoryField(storyState.storyResponse.data);
        // The list scrolls to the bottom only when no comment box is open, that is, when
        // commentMsgId is empty.
        if (TextUtils.isEmpty(adapter.commentMsgId)) {
            mainHandler.postDelayed(new ScrollToBottomTask(this), 200);
        }
    }

    /**
     * 显示礼物弹幕
     *
     * @param gift  礼物
     * @param count 单次送礼个数
     */
    public final void showGiftDanmaku(com.alrato.chat.ui.gift.GiftInfo gift, int count) {
        ELog.e("show gift danmu :" + count);

        master.flame.danmaku.b.a.d danmaku = danmakuContext.v.b();
        if (danmaku == null || danmakuView == null) {
            return;
        }

        // The text is the gift_bless_you string with the sender name, count and gift name filled
        // in. Unlike comment danmaku, it is not checked for blank text and never sets selected.
        danmaku.b = String.format(container.activity.getString(R.string.gift_bless_you), gift.getSenderName(), count, gift.getGiftName());
        danmaku.m = this.rootView.getContext().getResources().getDimensionPixelOffset(R.dimen.spacing_small);
        danmaku.n = 0;
        danmaku.x = true;

        danmaku.e = new com.alrato.chat.ui.base.ItemState(Math.abs(random.nextInt()) % com.alrato.chat.util.Weights.values.length);
        danmaku.a(danmakuView.f() + 800);
        danmaku.k = textSizes[new Random().nextInt(textSizes.length)] * ScreenUtil.scaleDensity;
        danmaku.f = container.activity.getResources().getColor(R.color.gray2);

        danmakuView.a(danmaku);
    }

    /**
     * 显示文字弹幕
     */
    public final void showTextDanmaku(String chatRoomMessage) {
        showDanmaku(chatRoomMessage, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the hint resets the unread count to 0 before scrolling.
            case R.id.tv_new_message: {
                newMessageHint.setVisibility(View.GONE);
                newMessageCount = 0;
                scrollToBottom();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 本地缓存消息
     */
    private void addToCache(ChatRoomMessage message) {
        // Messages that arrive before the cache list exists, or null messages, are dropped. The
        // caller must still tell the adapter about each append.
        if (message != null && messages != null) {
            messages.add(message);
        }
    }

    private void scrollToBottom() {
        // Nothing happens on an empty adapter. Otherwise d gets the last adapter index.
        if (adapter.getItemCount() > 0) {
            messageListView.d(adapter.getItemCount() - 1);
        }
    }

    /**
     * 注册或注销消息状态观察者
     */
    private void observeMsgStatus2(boolean register) {
        // The same observer instance is used to register and to unregister, so the two calls refer
        // to one subscription.
        NIMClient.getService(ChatRoomServiceObserver.class)
                .observeMsgStatus(messageStatusObserver, register);
    }

    /**
     * Java runs field initializers before the constructor body, so this observer already exists
     * when the constructor registers it.
     */
    Observer<ChatRoomMessage> messageStatusObserver = new ChatRoomMessageObserver(this);

    public final void pauseDanmaku() {
        // After release sets danmakuView to null, both pause and resume do nothing.
        if (danmakuView != null && danmakuView.a() && danmakuView.b()) {
            danmakuView.h();
        }
    }

    public final void resumeDanmaku() {
        if (danmakuView != null && danmakuView.a() && danmakuView.e()) {
            danmakuView.j();
        }
    }

    /**
     * 判断消息来自哔场来自本房间
     *
     * @param message 消息体
     */
    public final boolean isInCurrentRoom(ChatRoomMessage message) {
        // Both the session type and the session id must match the container. A null session id
        // yields false.
        return message.getSessionType() == container.sessionType && message.getSessionId() != null && message.getSessionId().equals(container.roomId);
    }

    /**
     * 保存本地缓存消息
     */
    public final void saveMessageCache() {
        // With no messages or no story response, nothing is saved. If a response exists, the
        // ChatRoomCache rows for that room id are deleted, so the next LoadCacheTask finds no
        // cache.
        if (messages == null || messages.size() <= 0 || storyState.storyResponse == null) {
            if (storyState.storyResponse != null) {
                long groundId = storyState.storyResponse.data.story_ground.room_id;
                DatabaseManager.getDatabase().delete("ChatRoomCache", "RoomId =  " + groundId, null);
            }
            return;
        }

        // The read marker is saved only for a valid index. For example, 0 with 10 messages stores
        // the first message's uuid and position 0.
        if (lastReadPosition >= 0 && lastReadPosition < messages.size()) {
            extraInfo.lastReadMsgId = messages.get(lastReadPosition).getUuid();
            extraInfo.lastReadMsgPosition = lastReadPosition;
        }


        ELog.d("msg cache count:" + messages.size());
        ChatRoomCacheTable.saveCache(DatabaseManager.getDatabase(), storyState.storyResponse.data, messages, messageStates, extraInfo);

    }


    public void release() {
        if (CommentAudioControl.getInstance() != null) {
            CommentAudioControl.getInstance().stopAudio();
            CommentAudioControl.getInstance().destroySensor();
        }
        //退出聊天室
        if (!storyState.isHost && storyState.chatRoomManager != null && storyState.storyResponse != null && "YES".equals(storyState.storyResponse.data.story_ground.sub_message_status)) {
            storyState.chatRoomManager.leaveRoom(storyState.roomId, new LeaveRoomCallback(this));
        }

        if (danmakuView != null) {
            danmakuView.i();
            // Setting this to null makes the danmaku methods return early after release.
            danmakuView = null;
        }
        observeMsgStatus2(false);
    }

    public boolean onBackPressed() {
        boolean hasHandleBack = false;
        // Returns true only when a comment box was open and has been hidden. Otherwise all pending
        // main-handler tasks are dropped and false lets the caller handle back.
        if (adapter == null || TextUtils.isEmpty(adapter.commentMsgId)) {
            mainHandler.removeCallbacksAndMessages(null);
        } else {
            adapter.hideComment();
            hasHandleBack = true;
        }
        return hasHandleBack;

    }

    public void onHostMessages(List<ChatRoomMessage> data) {
        if (adapter != null) {
            int commentPosition = adapter.getCommentPosition();
            // isInHome is true when n() is at or past adapter.getCommentPosition().
            int lastVisible = ((LinearLayoutManager) messageListView.getLayoutManager()).n();
            boolean isInHome = lastVisible >= commentPosition;
            int newItemCount = 0;
            for (ChatRoomMessage message : data) {

                ELog.i("Host Message:" + message.getMsgType() + "\n" + message.getUuid() + "\n" + message.getContent() + "\n");

                // A custom message ends the loop; messages after it in the batch are not
                // handled.
                if (message.getMsgType() == MsgTypeEnum.custom) {
                    break;
                } else {
                    boolean isMessage = true;
                    // Messages from another room, notifications and command attachments are
                    // skipped entirely.
                    if (!isInCurrentRoom(message)) {
                        //不在本房间不创建新消息通知
                        isMessage = false;
                    } else if (message.getMsgType() == MsgTypeEnum.notification) {
                        isMessage = false;
                    } else if (message.getAttachment() instanceof CommandAttachment) {
                        isMessage = false;
                    }

                    if (isMessage) {
                        //是消息
                        boolean isHostMsg = false;
                        Map<String, Object> remoteEx = message.getRemoteExtension();
                        if (remoteEx != null) {
                            Object tmp = remoteEx.get("isHostMsg");
                            // Only the string "1" counts as a host flag. An Integer 1 stored in
                            // the extension does not match.
                            isHostMsg = "1".equals(tmp);
                        }

                        // Host messages are appended to the list and counted. Every other chat
                        // message is shown only as danmaku.
                        if (isHostMsg) {
                            addToCache(message);
                            newItemCount++;
                        } else {
                            showDanmaku(message.getContent(), false);
                        }
                    }
                }
            }
            if (newItemCount > 0) {
                // All appended rows are reported to the adapter at once, after the loop.
                adapter.insertNewMessages(newItemCount);

                //滚动需要注意滚动的位置，出现新消息框 //最后一个消息可见，滚到最新的消息位置
                if (isInCurrentRoom(data.get(data.size() - 1)) && isInHome && TextUtils.isEmpty(adapter.commentMsgId)) {
                    scrollToBottom();
                } else if (!storyState.isHost && layoutManager.m() < adapter.getItemCount() - 1) {
                    // Counts accumulate across batches until the hint is tapped or the list
                    // reaches the bottom. For example, 2 unread plus 3 new shows 5.
                    newMessageCount += newItemCount;
                    if (TextUtils.isEmpty(adapter.commentMsgId)) {
                        if (newMessageCount > 0) {
                            newMessageHint.setText(String.format(container.activity.getString(R.string.new_host_msg), newMessageCount));
                            newMessageHint.setVisibility(View.VISIBLE);
                        } else {
                            newMessageHint.setVisibility(View.GONE);
                        }
                    } else {
                        // While a comment box is open, the hint text is updated but its visibility
                        // is left as it was.
                        newMessageHint.setText(String.format(container.activity.getString(R.string.new_host_msg), newMessageCount));
                    }
                }
            }

        } else {
            ELog.e("还在读取缓存,无视这条新来的消息");
        }
    }

    public final void onCommentDeleted(CommentDelCmdBean result) {
        final String msgId = result.msgId;
        int count = result.count;
        // A missing state is created. comment_sum is overwritten with the new count, and isCache
        // true makes the next visible-state request fetch it again.
        ChatRoomMessageStateBean commentMessage = messageStates.containsKey(msgId) ? messageStates.get(msgId) : new ChatRoomMessageStateBean();
        //更新评论数量
        commentMessage.isCache = true;
        commentMessage.message_id = msgId;
        commentMessage.comment_sum = count;
        messageStates.put(msgId, commentMessage);
        adapter.refreshMessageState(commentMessage);
        // An open comment box is told only when it belongs to the same message, compared without
        // regard to case.
        if (!TextUtils.isEmpty(adapter.commentMsgId) && result.msgId.equalsIgnoreCase(adapter.commentMsgId)) {
            adapter.commentBox.onCommentDeleted(result);
        }
    }

    public final void onNewMessage(ChatRoomMessage message) {
        // adapter must exist. The list always jumps to the bottom, whatever the scroll position.
        addToCache(message);
        adapter.insertNewMessages(1);
        scrollToBottom();
    }

    public final void showDanmaku(StoryCommentCmdBean cmdBean) {
        String content;
        // The length check uses getByteLength, but the cut uses characters. For example, 20
        // characters taking 40 bytes pass the check and are cut to the first 30 characters, so all
        // 20 are kept.
        if (com.alrato.chat.util.CommonUtils.getByteLength(cmdBean.comment.msgBody) > 30) {
            content = cmdBean.comment.msgBody.substring(0, Math.min(cmdBean.comment.msgBody.length(), 30));
        } else {
            content = cmdBean.comment.msgBody;
        }
        // A comment by the story's creator is shown with isOwner true.
        if (cmdBean.commentUser.uid == storyState.storyResponse.data.story.create_user_info.uid) {
            showDanmaku(content, true);
        } else {
            showDanmaku(content, false);
        }

        final String msgId = cmdBean.msgId;
        int count = cmdBean.count;
        ChatRoomMessageStateBean commentMessage = messageStates.containsKey(msgId) ? messageStates.get(msgId) : new ChatRoomMessageStateBean();
        //评论数量
        commentMessage.isCache = true;
        commentMessage.message_id = msgId;
        commentMessage.comment_sum = count;
        // If adapter.commentMsgId is null, equalsIgnoreCase returns false and the new-comment flag
        // is set.
        if (cmdBean.msgId.equalsIgnoreCase(adapter.commentMsgId)) {
            // 就是本句评论,不做红点提示
        } else {
            // 不是正在被观察的消息，有新评论产生，需要刷新消息红点提示
            commentMessage.hasNewComment = true;
        }

        // With an empty msgId, the state is built but neither stored nor shown, and the adapter is
        // not told about the comment.
        if (!TextUtils.isEmpty(msgId)) {
            messageStates.put(msgId, commentMessage);
            adapter.refreshMessageState(commentMessage);
            adapter.onCommentReceived(cmdBean);
        }
    }

    public final void onEvent(LevelHolder message) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void onEvent(com.alrato.chat.holder.TimedText text) {
        // text.text is used as the message id and text.seconds as the comment count.
        ChatRoomMessageStateBean stateBean = this.messageStates.get(text.text);
        if (stateBean != null) {
            // An unchanged count causes no redraw.
            if (stateBean.comment_sum == text.seconds) {
                return;
            } else {
                stateBean.isCache = false;
                stateBean.comment_sum = text.seconds;
            }

        } else {
            stateBean = new ChatRoomMessageStateBean();
            stateBean.message_id = text.text;
            stateBean.comment_sum = text.seconds;
            stateBean.isCache = false;
            this.messageStates.put(text.text, stateBean);
        }
        // adapter must be non-null here, because this path has no null check.
        this.adapter.refreshMessageState(stateBean);
    }
}
