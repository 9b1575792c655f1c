/*
 * Runs the comment sheet for one story message and the activity's bottom input bar that feeds it.
 * The sheet is inflated from view_comment, while the text box, send icon, mode toggles and
 * hold-to-record button are looked up in the activity. Comments live in commentResp, the one
 * instance handed to commentLoader and the adapter. New comments go optimistically to the head of
 * the list with id 0 and later get a server id or -1 from SendCommentCallback or
 * AudioUploadThread. Call setCallback before the adapter is first built, bind for each message,
 * and onPause when the sheet is hidden.
 */
package com.alrato.chat.ui.story.comment;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout;

import com.alrato.chat.R;
import com.alrato.chat.holder.TimedText;
import com.alrato.chat.model.CommentDelCmdBean;
import com.alrato.chat.model.CommentItemBean;
import com.alrato.chat.model.result.CommentRespBean;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.OledTextView;
import com.alrato.chat.ui.live.helper.CommentFormatter;
import com.alrato.chat.ui.popup.AudioCommentPopup;
import com.alrato.chat.ui.story.adapter.CommentManager;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.FileUploader;
import com.alrato.chat.util.LoginUtil;
import com.alrato.chat.util.keyboard.PanelUtil;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;
import de.greenrobot.event.EventBus;

public final class CommentPanel implements View.OnClickListener, CommentCallback {

    /**
     * bind, the mode switches and each send draw a random entry from this list as the input hint.
     */
    public static final String[] hintTexts = {
        "对故事有什么看法？",
        "给剧情开个脑洞",
        "跟其他人说说你的想法",
        "有没有发现什么槽点？",
        "调戏哔主，义不容辞",
        "简单哔哔几句",
        "如果是你，你会怎么说？",
        "身边有没有类似的经历？",
        "如果这个角色出现在你身边",
        "写的是不是很棒棒",
        "写的怎么样？评价一句",
        "给个五星好评！",
    };

    public int[] soundIconIds = new int[]{
            R.drawable.icon_sound_ing_1,
            R.drawable.icon_sound_ing_2,
            R.drawable.icon_sound_ing_3,
            R.drawable.icon_sound_ing_4,
            R.drawable.icon_sound_ing_5,
    };

    final int MSG_RECORD_TICK = 111;
    private final int MIN_LEVEL = 1;
    private final int MAX_RECORD_SECONDS = 60;
    /**
     * Null until refreshAdapter or addComment first builds it through initAdapter; after that,
     * both only notify it.
     */
    public CommentAdapter adapter;
    EFragmentActivity activity;
    /**
     * Set by bind and used for loads, sends, new comments and count events.
     */
    String messageId;
    View rootView;
    ViewGroup bottomContainer;
    public View closeButton;
    LinearLayoutManager layoutManager;
    EditText editText;
    CommentManager commentLoader;
    /**
     * The count shown in the title; addComment raises it by one, and onCommentDeleted overwrites
     * it with the count from the notice.
     */
    long commentCount;
    private ImageView commentIcon;
    RecyclerView recyclerView;
    /**
     * This one instance is passed to commentLoader and to the adapter, and each edit to
     * common_comment_list here is followed by an adapter notification.
     */
    CommentRespBean commentResp = new CommentRespBean();
    long groundId;
    private AudioCallback callback;
    /**
     * The target of the next comment; null means a top-level comment. Mode switches, clicking
     * one's own comment, a text send and a finished audio upload all clear it.
     */
    CommentItemBean replyToComment;
    private ImageView audioMsgButton;
    private ImageView textMsgButton;
    private TextView titleView;
    TextView audioButton;  // 语音发送评论按钮

    // about audio msg
    protected AudioRecorder audioRecorder;
    /**
     * Created by AudioTouchListener on the first press and used by AudioUploadThread.
     */
    FileUploader audioUploader;
    private long storyId;
    KPSwitchFSPanelFrameLayout bottomPanel;
    View playAudioLayout;
    LinearLayout timerTipContainer;
    ImageView timerIcon;
    TextView timerTip;
    OledTextView speakCountView;
    ImageView emptyIcon;
    TextView emptyView;
    ProgressBar progressBar;
    /**
     * True while the finger is in the cancel zone; reset on each press.
     */
    boolean cancelRecord;
    /**
     * True from press to release; move events update the cancel tip only while it is set.
     */
    boolean recording;
    RecordCountdownTimer recordTimer;
    boolean keyboardShowing = false;

    Handler handler;
    View.OnClickListener emptyClickListener = new KeyboardToggleClickListener(this);
    View.OnClickListener retryClickListener = new ReloadClickListener(this);

    View.OnTouchListener touchListener = new AudioTouchListener(this);
    Context appContext;
    /**
     * True between bind and onPause; afterListenAudio shows its tip only while it is set.
     */
    private boolean active = false;

    public CommentPanel(EFragmentActivity activity, long storyId, long groundId) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.storyId = storyId;
        this.groundId = groundId;
        // Inflated with no parent; getView returns it for the caller to place.
        this.rootView = LayoutInflater.from(activity).inflate(R.layout.view_comment, null);

        // The views below come from two trees: the sheet's own rootView and the activity's input
        // bar.
        bottomContainer = (ViewGroup) this.activity.findViewById(R.id.vg_comment_bottom_container);
        titleView = (TextView) rootView.findViewById(R.id.tv_comment_title);
        bottomPanel = (KPSwitchFSPanelFrameLayout) rootView.findViewById(R.id.vg_comment_bottom);
        playAudioLayout = rootView.findViewById(R.id.layout_play_audio);
        timerIcon = (ImageView) rootView.findViewById(R.id.timer);
        timerTip = (TextView) rootView.findViewById(R.id.timer_tip);
        timerTipContainer = (LinearLayout) rootView.findViewById(R.id.timer_tip_container);
        speakCountView = (OledTextView) rootView.findViewById(R.id.tv_speak_count);

        closeButton = rootView.findViewById(R.id.rl_close);
        closeButton.setOnClickListener(this);
        emptyView = (TextView) rootView.findViewById(R.id.tv_comment_empty);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_load_comment);
        editText = (EditText) this.activity.findViewById(R.id.et_comment);
        emptyIcon = (ImageView) rootView.findViewById(R.id.iv_comment_empty);
        commentIcon = (ImageView) this.activity.findViewById(R.id.iv_comment);

        audioMsgButton = (ImageView) this.activity.findViewById(R.id.btn_audio_msg);
        audioMsgButton.setOnClickListener(this);
        textMsgButton = (ImageView) this.activity.findViewById(R.id.btn_text_msg);
        textMsgButton.setOnClickListener(this);
        audioButton = (TextView) this.activity.findViewById(R.id.tv_audio);
        audioButton.setOnTouchListener(touchListener);

        commentIcon.setOnClickListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.lv_comment);
        layoutManager = new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.a(layoutManager);
        recyclerView.a(new FragmentLoadMoreScrollListener(this));
        // This local rootView shadows the field. It is the window root of the activity's input
        // box, and KeyboardLayoutListener is registered on it.
        View rootView = editText.getRootView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardLayoutListener(this, rootView));

        // bind keyboard
        bottomPanel = (KPSwitchFSPanelFrameLayout) this.activity.findViewById(R.id.vg_comment_bottom);
        cn.dreamtobe.kpswitch.b.c_2.a(this.activity, bottomPanel,
                new KeyboardVisibilityListener(this));

        new FragmentRef(this);
        PanelUtil.bindFirstInitTouch(bottomPanel, this.editText, new InitLayoutCallback(this));

        // The loader fills commentResp, reports through CommentLoadCallback2 and is handed the
        // activity's Volley request list.
        commentLoader = new CommentManager(appContext, commentResp);
        commentLoader.setPendingRequests(this.activity.getVolleyRequests());
        commentLoader.setListener(new CommentLoadCallback2(this));

        handler = new AmplitudeHandler(this);
    }

    /**
     * Builds the local placeholder for a comment just written; id 0 marks it pending until the
     * server reply sets the real id or -1. A logged-in user gets the profile nickname and avatar;
     * otherwise the device identity is used and device_user is set. Reply fields are copied from
     * replyToComment, so callers must build the bean before clearing that target.
     */
    CommentItemBean createComment(String content, String contentType) {
        CommentItemBean bean = new CommentItemBean();

        if (LoginUtil.isLoggedIn(appContext)) {
            bean.nick_name = UserPreferences.getInstance().getNickName();
            bean.avatar = UserPreferences.getInstance().getAvatarOrDefault();
        } else {
            bean.nick_name = SettingsManager.getInstance(appContext).getDeviceNickName();
            bean.avatar = SettingsManager.getInstance(appContext).getDeviceAvatar();
            bean.device_user = true;
        }
        bean.id = 0;
        bean.ext = "";
        bean.ground_id = this.groundId;
        bean.gender = UserPreferences.getInstance().getGender();
        bean.message_id = messageId;
        bean.msg_body = content;
        bean.msg_type = contentType;
        bean.membership_valid = UserPreferences.getInstance().isVip();
        if (replyToComment != null) {
            bean.reply_to_comment_id = replyToComment.id;
            bean.reply_to_comment_nick_name = replyToComment.nick_name;
            bean.reply_to_comment_uid = replyToComment.uid;
        }
        bean.status = "NORMAL";
        bean.story_id = 0;
        bean.time_tag = System.currentTimeMillis();
        bean.uid = UserInfoStore.getInstance(appContext).getUserIdAsLong();
        return bean;
    }

    /**
     * A positive count is appended to the title, so 12 gives the comment_msg text plus "(12)";
     * zero or a negative count shows the bare title.
     */
    void updateCommentCount(long count) {
        if (count > 0)
            titleView.setText(this.activity.getString(R.string.comment_msg) + "(" + count + ")");
        else
            titleView.setText(R.string.comment_msg);
    }

    /**
     * In the cancel state the cancel tip, cancel icon and red background show; otherwise the
     * normal tip shows and resource 0 clears the background.
     */
    void showRecordingState(boolean cancel) {
        if (cancel) {
            timerTip.setText(R.string.recording_cancel_tip);
            timerIcon.setImageResource(R.drawable.icon_sound_cancel);
            timerTipContainer.setBackgroundResource(R.drawable.cancel_record_red_bg);
            timerTipContainer.setVisibility(View.VISIBLE);
        } else {
            timerTip.setText(R.string.recording_cancel);
            timerTipContainer.setVisibility(View.VISIBLE);
            timerTipContainer.setBackgroundResource(0);
        }
    }

    final void showLoading() {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        emptyIcon.setVisibility(View.GONE);
    }

    final void showTextInputMode() {
        audioMsgButton.setVisibility(View.VISIBLE);
        textMsgButton.setVisibility(View.GONE);
        audioButton.setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);
    }

    /**
     * Reads messageId, commentResp.data and callback at call time, so a later setCallback does not
     * reach an adapter that already exists.
     */
    final void initAdapter() {
        adapter = new CommentAdapter(messageId, commentResp, storyId, activity);
        adapter.setStoryAdapter(commentLoader);
        adapter.setItemDecoration(layoutManager);
        adapter.setReplyTargetId(commentResp.data.common_comment_count);
        adapter.setListener(this);
        adapter.setAudioCallback(callback);
    }

    /**
     * The first call builds and attaches the adapter; later calls redraw every row.
     */
    void refreshAdapter() {
        if (adapter == null) {
            initAdapter();
            recyclerView.a(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unlike in showEmpty, the message and icon here retry the load through ReloadClickListener.
     */
    void showLoadFailed() {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        emptyIcon.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(R.string.load_failed);
        emptyIcon.setOnClickListener(retryClickListener);
        emptyView.setOnClickListener(retryClickListener);
    }

    /**
     * Tapping the empty message or icon runs KeyboardToggleClickListener instead of a reload.
     */
    void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        emptyIcon.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(R.string.empty_comment);
        emptyIcon.setOnClickListener(emptyClickListener);
        emptyView.setOnClickListener(emptyClickListener);
    }

    public final View getView() {
        return rootView;
    }

    /**
     * Applies a deletion notice. If the matching comment belongs to the current user, the method
     * returns with nothing changed. Otherwise the title takes param.count as given, not a local
     * decrement, and a found item is removed. When its row, tagged with the comment id, is on
     * screen, only that row is animated out; otherwise the whole list is redrawn. An id that is
     * not in the list still updates the count.
     */
    public final void onCommentDeleted(CommentDelCmdBean param) {
        CommentItemBean item = null;
        for (int i = 0; i < commentResp.data.common_comment_list.size(); i++) {
            if (commentResp.data.common_comment_list.get(i).id == param.commentId) {
                item = commentResp.data.common_comment_list.get(i);
                if (item.uid == UserInfoStore.getInstance(appContext).getUserIdAsLong())
                    return;
            }
        }

        commentCount = param.count; // 更新评论数
        titleView.setText(this.activity.getString(R.string.comment_msg) + "(" + commentCount + ")");

        View v = recyclerView.findViewWithTag(param.commentId);
        if (item != null) {
            commentResp.data.common_comment_list.remove(item);
            if (v != null)
                adapter.notifyItemRemoved(RecyclerView.f(v));
            else
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts the bean at the head of common_comment_list and tells the adapter. With no adapter yet,
     * one is built and the position is 0. With no hot comments, insertion is notified at 1 but the
     * scroll uses 0. With 3 hot comments, both the insertion and the scroll target are 3 + 2 = 5.
     * The method then shows the list, raises the count by one, refreshes the title and posts
     * TimedText with the new count.
     */
    public final void addComment(CommentItemBean bean, boolean autoScroll) {
        commentResp.data.common_comment_list.add(0, bean);
        int position;
        if (adapter == null) {
            initAdapter();
            recyclerView.a(adapter);
            position = 0;
        } else {
            if (commentResp.data.hot_comment_list.size() == 0) {
                adapter.notifyItemInserted(1);
                position = 0;
            } else {
                position = commentResp.data.hot_comment_list.size() + 2;
                adapter.notifyItemInserted(position);
            }
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyIcon.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        commentCount += 1;
        adapter.setReplyTargetId(commentCount);
        updateCommentCount(commentCount);
        EventBus.getDefault().post(new TimedText(messageId, commentCount));

        boolean shouldScroll = autoScroll;
        if (shouldScroll)
            layoutManager.d(position);
        else if (adapter.getItemCount() > 0 && layoutManager.l() == 0)
            layoutManager.d(position);

        EventBus.getDefault().post(new TimedText(bean.message_id, commentCount));
    }

    /**
     * Must be set before the adapter is first built, because initAdapter reads it only then.
     */
    public final void setCallback(AudioCallback callback) {
        this.callback = callback;
    }

    /**
     * Prepares the panel for one message. It stores the id and count, shows the loading state,
     * asks the loader for the message's comments, clears the draft and reply target, picks a hint,
     * returns to text mode and marks the panel active.
     */
    public final void bind(String messageId, long commentCount) {
        this.messageId = messageId;
        this.commentCount = commentCount;

        updateCommentCount(commentCount);

        showLoading();

        commentLoader.loadMessageComments(groundId, messageId, 0);
        this.editText.setText("");
        replyToComment = null;
        this.editText.setHint(hintTexts[new Random().nextInt(hintTexts.length)]);
        showTextInputMode();
        active = true;
    }

    @Override
    public final void afterListenAudio(View view) {
        if(!SettingsManager.getInstance(appContext).isAudioCommentTipShown()) {
            if(activity.isFinishing())
                return;
            if(!active)
                return;

            SettingsManager.getInstance(appContext).markAudioCommentTipShown();
            AudioCommentPopup popup = new AudioCommentPopup(activity);
            View targetView = view.findViewById(R.id.tv_support);
            if(targetView != null)
                popup.show(targetView);
        }
    }

    /**
     * Marks the panel inactive, stops any audio the adapter is playing and hides the keyboard.
     */
    public final void onPause() {
        active = false;
        if (this.adapter != null) {
            if (this.adapter.audioPlayer != null) {
                this.adapter.audioPlayer.stopAudio();
            }
        }
        if (this.editText != null) {
            CommonUtils.hideKeyboard(this.activity, this.editText);
        } else
            ELog.e("et_comment=null");
    }

    @Override
    public final void onCommentCountChanged(long count) {
        updateCommentCount(count);
    }

    @Override
    public final void onSendComment(CommentItemBean item) {
        commentLoader.sendMessageComment(groundId, messageId,
                item.msg_type, item.msg_body,
                item.reply_to_comment_id,
                item.reply_to_comment_uid
                , new SendCommentCallback(this, item));
    }

    @Override
    public final void onCommentClick(CommentItemBean bean) {
        // Comments with id 0 (pending) or -1 (failed) cannot be reply targets.
        if (bean.id <= 0) {
            ELog.e("正在发送 和发送失败的评论不能评论");
            return;
        }
        // Clicking the current reply target again keeps it; in audio mode this only resets the
        // button label.
        if (bean == this.replyToComment) {
            if (this.editText.getVisibility() == View.GONE)
                audioButton.setText(R.string.audio_reply);
            else
                cn.dreamtobe.kpswitch.b.a_2.a(bottomPanel, editText);
            return;
        }

        // One's own comment cannot be a reply target. The panel returns to text mode with the
        // target cleared, a fresh hint and the cursor at the end of the draft.
        if (bean.uid == UserInfoStore.getInstance(this.activity).getUserIdAsLong()) {
            ELog.d("自己不能回复自己");
            showTextInputMode();
            replyToComment = null;
            audioButton.setText(R.string.comment_record);
            editText.setHint(hintTexts[new Random().nextInt(hintTexts.length)]);
            cn.dreamtobe.kpswitch.b.a_2.a(bottomPanel, editText);
            editText.setSelection(editText.getText().toString().length());
            return;
        }

        this.replyToComment = bean;
        // 当前是语音回复
        if (editText.getVisibility() == View.GONE) {
            audioButton.setText(R.string.audio_reply);
            editText.setHint(hintTexts[new Random().nextInt(hintTexts.length)]);
        } else {
            audioButton.setText(R.string.comment_record);
            editText.setHint(CommentFormatter.buildReplyPrefix(replyToComment));
            cn.dreamtobe.kpswitch.b.a_2.a(bottomPanel, editText);
            editText.setSelection(editText.getText().toString().length());
        }
    }

    @Override
    public final void onPlayAudio(CommentItemBean commentItemBean) {
        MobclickAgent.onEvent(appContext, "audio_msg");
        AudioUploadThread t = new AudioUploadThread(this, commentItemBean);
        t.start();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_text_msg:
                replyToComment = null;
                audioButton.setText(R.string.comment_record);
                editText.setHint(hintTexts[new Random().nextInt(hintTexts.length)]);
                showTextInputMode();
                break;
            case R.id.btn_audio_msg:
                replyToComment = null;
                audioButton.setText(R.string.comment_record);
                editText.setHint(hintTexts[new Random().nextInt(hintTexts.length)]);
                audioMsgButton.setVisibility(View.GONE);
                textMsgButton.setVisibility(View.VISIBLE);
                audioButton.setVisibility(View.VISIBLE);
                editText.setVisibility(View.GONE);
                CommonUtils.hideKeyboard(activity, editText);
                break;
            case R.id.iv_comment:
                // A send from audio mode first switches the bar back to text mode.
                if (this.textMsgButton.getVisibility() == View.VISIBLE) {
                    audioMsgButton.setVisibility(View.VISIBLE);
                    textMsgButton.setVisibility(View.GONE);
                    audioButton.setVisibility(View.GONE);
                    editText.setVisibility(View.VISIBLE);
                }
                if (LoginUtil.isLoggedIn(this.activity)) {
                    String content = this.editText.getText().toString();
                    // A blank or whitespace-only draft is ignored without any message.
                    if (content.trim().length() > 0) {
                        // createComment runs before replyToComment is cleared, so the reply fields
                        // are captured. addComment runs before onSendComment, so
                        // SendCommentCallback can find the bean in the list.
                        CommentItemBean bean = createComment(content, "TEXT");
                        addComment(bean, true);
                        replyToComment = null;

                        // reset for next time
                        this.editText.setHint(hintTexts[new Random().nextInt(hintTexts.length)]);
                        this.editText.setText("");
                        onSendComment(bean);
                    }
                } else
                    LoginUtil.showLoginPrompt(this.activity, this.activity.getString(R.string.pleaseLogin));
                break;
            default:
                break;
        }
    }

}
