/*
 * Shows the comment list for one ground id and lets the user post text or recorded voice comments,
 * optionally as a reply. onCreate reads the launch extras, wires the views and starts a
 * CommentManager that fills the shared response object. The load outcome reaches
 * CommentLoadCallback and then refreshList, which creates the CommentAdapter on first use. Posting
 * builds a local CommentItemBean, inserts it at the top through addComment and hands it to
 * onSendComment; voice comments go through AudioRecorder and AudioUploadThread2. commentCount is
 * kept in step with each change and returned to the caller through setResult.
 */
package com.alrato.chat.ui.story.comment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.exposure.SkinManager;
import com.alrato.chat.model.CommentItemBean;
import com.alrato.chat.model.result.CommentRespBean;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.OledTextView;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.live.helper.CommentFormatter;
import com.alrato.chat.ui.daily.ReviewActivity;
import com.alrato.chat.ui.popup.AudioCommentPopup;
import com.alrato.chat.ui.story.adapter.CommentManager;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.FileUploader;
import com.alrato.chat.util.LoginUtil;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

public class CommentActivity extends EFragmentActivity implements View.OnClickListener, CommentCallback {

    private ImageButton backButton;

    TextView emptyText;

    private ImageView audioMsgButton;
    private ImageView textMsgButton;
    ImageView timerIcon;
    TextView timerTip;
    LinearLayout timerTipContainer;
    OledTextView speakCount;
    TextView audioText;

    View emptyLayout;
    RecyclerView recyclerView;
    ProgressBar loadingBar;
    EditText commentInput;
    private ImageView commentButton;

    /**
     * Target of every load and send, read from "Extra_GroundId" and defaulting to 0.
     */
    long groundId;
    private long creatorUid;
    /**
     * Built in onCreate with the same response object the adapter reads, so loaded data and
     * locally added comments land in one list model.
     */
    CommentManager commentLoader;

    public CommentAdapter adapter;
    /**
     * Created at construction and never replaced here, so the adapter, the loader and addComment
     * all act on this one instance.
     */
    CommentRespBean response = new CommentRespBean();
    LinearLayoutManager layoutManager;
    /**
     * Count returned to the caller. It starts from the launch extra, is replaced on load success
     * and by onCommentCountChanged, and is incremented by addComment.
     */
    long commentCount;

    SwipeRefreshLayout swipeLayout;

    /**
     * At most one timer is live, because startRecord cancels any previous one before creating a
     * new one.
     */
    CommentCountdownTimer countdownTimer;

    /**
     * 标识当前是否已经开启了录音线程
     */
    boolean recording;
    /**
     * 标识当前是否需要取消
     */
    boolean cancelling;

    /**
     * Message code for the recording tick. startRecord sends the first one after 100 ms, and
     * stopRecord removes any still pending.
     */
    final int tickMessageWhat = 111;
    private final int minRecordSeconds = 1;
    /**
     * Passed to AudioRecorder as its length limit when initRecorder builds it.
     */
    private final int maxRecordSeconds = 60;
    public int[] soundIcons = new int[]{
            R.drawable.icon_sound_ing_1,
            R.drawable.icon_sound_ing_2,
            R.drawable.icon_sound_ing_3,
            R.drawable.icon_sound_ing_4,
            R.drawable.icon_sound_ing_5
    };

    /**
     * A random entry becomes the input hint on open, after a send, on mode switches and when a
     * reply is cleared.
     */
    public static final String[] hints = new String[]{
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

    /**
     * Comment being answered, or null. buildComment copies its id, nick and uid into a new
     * comment. Mode switches, text sends, cancelled recordings and clicks on one's own comment set
     * it back to null.
     */
    CommentItemBean replyTo;

    /**
     * Read from "Extra_Show_Keyboard"; start always passes false.
     */
    private boolean showKeyboard = false;
    private boolean needBackToGround = false;

    @Override
    protected void closeActivity() {
        if (needBackToGround) {
            ReviewActivity.launchByGround(activity, String.valueOf(groundId));
            finish();
        } else {
            exitApp();
        }
    }

    /**
     * Field initializers run when the object is built, before onCreate, so this and the other
     * listener fields are ready when onCreate and the load callback use them.
     */
    View.OnClickListener retryListener = new ReloadClickListener2(this);

    /**
     * Hides both the list and the empty layout while loading; CommentLoadCallback later decides
     * which one becomes visible.
     */
    void showLoadingState() {
        recyclerView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    void setRecordingUi(boolean cancel) {
        // The cancel state swaps the text, icon and background. The normal state resets only the
        // text and background and leaves the icon as it is.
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

    /**
     * recording is cleared first so updateCancelling ignores later move events. setFlags(0, mask)
     * clears only the keep-screen-on flag. Pending ticks are removed before the recorder
     * completes, and the touch listener is detached until ReattachActivityRecordTouchTask runs 1 s
     * later. A cancelled recording also drops the reply target.
     */
    void stopRecord(boolean cancel) {
        recording = false;
        activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        handler.removeMessages(tickMessageWhat);
        audioRecorder.completeRecord(cancel);
        audioText.setOnTouchListener(null);
        handler.postDelayed(new ReattachActivityRecordTouchTask(this), 1000);
        if (cancel) {
            replyTo = null;
        }
    }

    /**
     * 手指是否移出了录音按钮（左右越界或上移超过 40px）
     */
    static boolean isTouchOutside(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // With the view at screen x 100 and width 200, a rawX of 99 or 301 is outside. The top
        // limit is the view's y minus 40, and no bottom limit is tested, so sliding below the view
        // still counts as inside.
        return event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40;
    }

    /**
     * Matches by identity, not equals, so it finds only the same instance, e.g. one added by
     * addComment. The hot list is not searched. The row refresh is posted so it runs after the
     * next layout.
     */
    boolean scrollToComment(CommentItemBean bean) {
        int position = -1;
        for (int index = 0; index < response.data.common_comment_list.size(); index++) {
            if (bean == response.data.common_comment_list.get(index)) {
                position = index;
                break;
            }
        }
        if (position >= 0) {
            recyclerView.post(new NotifyItemChangedRunnable(this, position));
            return true;
        }
        ELog.e("未找到指定评论");
        return false;
    }

    void updateCancelling(boolean cancel) {
        // Acting only while recording, and only when the state changes, keeps repeated move events
        // from redrawing the same UI.
        if (recording && cancelling != cancel) {
            cancelling = cancel;
            setRecordingUi(cancel);
        }
    }

    /**
     * Needs layoutManager and commentLoader, both set in onCreate before the first load is
     * requested. The count given to setReplyTargetId is updated again by addComment.
     */
    private void createAdapter() {
        adapter = new CommentAdapter("", response, creatorUid, activity);
        adapter.setStoryAdapter(commentLoader);
        adapter.setItemDecoration(layoutManager);
        adapter.setReplyTargetId(commentCount);
        adapter.setListener(this);
    }

    /**
     * Shows the input field and the voice-switch button and hides the hold-to-record text; the
     * reply state is left to the caller.
     */
    private void showTextMode() {
        audioMsgButton.setVisibility(View.VISIBLE);
        textMsgButton.setVisibility(View.GONE);
        audioText.setVisibility(View.GONE);
        commentInput.setVisibility(View.VISIBLE);
    }

    View.OnClickListener writeListener = new TipClickListener(this);

    /**
     * Both objects are made lazily and at most once. This must run before startRecord, which uses
     * audioRecorder without a null check.
     */
    void initRecorder() {
        if (audioPlayer == null) {
            audioPlayer = new FileUploader(appContext);
        }
        if (audioRecorder == null) {
            audioRecorder = new AudioRecorder(activity, RecordType.AAC, maxRecordSeconds,
                    new ActivityRecordCallback(this));
        }
    }

    void startRecord() {
        // Keeps the screen on during the recording; stopRecord clears the flag again.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioRecorder.startRecord();
        layoutPlayAudio.setVisibility(View.VISIBLE);
        timerIcon.setImageResource(R.drawable.icon_sound_ing_1);
        timerIcon.setVisibility(View.VISIBLE);
        speakCount.setVisibility(View.GONE);
        // Cancelling the old timer first means only one countdown drives the UI at a time.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownTimer = new CommentCountdownTimer(this);
        countdownTimer.start();
        // The first tick fires 100 ms after the start; the handler for tickMessageWhat takes over
        // from there.
        handler.sendEmptyMessageDelayed(tickMessageWhat, 100);
        // A new recording starts as not cancelled, so the next updateCancelling(true) switches the
        // UI to the cancel state.
        cancelling = false;
    }

    void refreshList() {
        // The first call builds and attaches the adapter. Later calls redraw every row, since the
        // shared response may have changed anywhere.
        if (adapter == null) {
            createAdapter();

            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void setResultCount(long commentCount) {
        // Uses the same key that start writes, so the caller reading "Extra_Comment_Count" from
        // the result of request 101 gets the latest count.
        Intent intent = new Intent();
        intent.putExtra("Extra_Comment_Count", commentCount);
        setResult(RESULT_OK, intent);
    }

    /**
     * onCommentClick ignores ids at or below 0, so a comment built here with id 0 cannot be
     * replied to. Logged-out users get the device nickname, the device avatar and device_user set
     * to true. uid always comes from UserInfoStore.
     */
    CommentItemBean buildComment(final String body, final String type) {
        CommentItemBean bean = new CommentItemBean();
        // 如果是匿名用户，则使用游客身份昵称及头像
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
        bean.ground_id = groundId;
        bean.gender = UserPreferences.getInstance().getGender();
        bean.msg_body = body;
        bean.msg_type = type;
        bean.membership_valid = UserPreferences.getInstance().isVip();
        // Reply fields are filled only when a reply target is set; otherwise they keep the bean's
        // defaults.
        if (replyTo != null) {
            bean.reply_to_comment_id = replyTo.id;
            bean.reply_to_comment_nick_name = replyTo.nick_name;
            bean.reply_to_comment_uid = replyTo.uid;
        }
        bean.status = "NORMAL";
        bean.story_id = 0;
        bean.time_tag = System.currentTimeMillis();
        bean.uid = UserInfoStore.getInstance(appContext).getUserIdAsLong();
        return bean;
    }

    public void addComment(CommentItemBean response) {
        // The newest comment goes to index 0 of the common list; the hot list is untouched.
        this.response.data.common_comment_list.add(0, response);

        // refresh ui
        int position;
        if (adapter == null) {
            createAdapter();
            position = 0;
            recyclerView.setAdapter(adapter);
        } else {
            // With no hot comments, the insert is reported at position 1 but 0 is passed to
            // layoutManager.d. With 3 hot comments, both use 3 + 2 = 5.
            if (this.response.data.hot_comment_list.size() == 0) {
                position = 0;
                adapter.notifyItemInserted(position + 1);
            } else {
                position = this.response.data.hot_comment_list.size() + 2;
                adapter.notifyItemInserted(position);
            }
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // The local count and the caller's result both grow by one before the send result is
        // known.
        commentCount++;
        adapter.setReplyTargetId(commentCount);
        setResultCount(commentCount);

        layoutManager.d(position);

    }

    @Override
    public void afterListenAudio(View view) {
        // Shown only once. The flag is saved before tv_support is looked up, so if that view is
        // missing the tip is still marked as shown and never appears.
        if (!SettingsManager.getInstance(appContext).isAudioTipShown() && !activity.isFinishing()) {
            SettingsManager.getInstance(appContext).setAudioTipShown();
            AudioCommentPopup popup = new AudioCommentPopup(activity);
            View textView = view.findViewById(R.id.tv_support);
            if (textView != null) {
                popup.show(textView);
            }
        }
    }

    @Override
    public void onCommentCountChanged(long count) {
        this.commentCount = count;
        setResultCount(count);
    }

    @Override
    public void onSendComment(final CommentItemBean bean) {
        // The same bean that addComment inserted goes to SendCommentCallback2, along with its
        // message and reply fields.
        commentLoader.sendComment(groundId, bean.msg_type, bean.msg_body, bean.reply_to_comment_id,
                bean.reply_to_comment_uid, new SendCommentCallback2(this, bean));
    }

    @Override
    public void onCommentClick(CommentItemBean bean) {
        // Ids at or below 0 include the local comments made by buildComment.
        if (bean.id <= 0) {
            ELog.e("正在发送 和发送失败的评论不能评论");
            return;
        }
        // Clicking the current target again only refocuses: voice mode restores the reply label,
        // and text mode reopens the keyboard.
        if (bean == replyTo) {
            if (commentInput.getVisibility() == View.GONE) {
                audioText.setText(R.string.audio_reply);
            } else {
                CommonUtils.focusAndShowKeyboard(activity, commentInput);
            }
            return;
        }

        // Clicking one's own comment clears any reply and forces text mode with a fresh random
        // hint.
        if (bean.uid == UserInfoStore.getInstance(appContext).getUserIdAsLong()) {
            ELog.d("自己不能回复自己");
            // clear reply history
            showTextMode();

            replyTo = null;

            audioText.setText(R.string.comment_record);

            commentInput.setHint(hints[new Random().nextInt(hints.length)]);

            CommonUtils.focusAndShowKeyboard(activity, commentInput);
            // Moves the cursor to the end so typing continues after the existing text.
            commentInput.setSelection(commentInput.getText().toString().length());
            return;
        }

        replyTo = bean;

        // The mode is read from commentInput's visibility: GONE means voice mode.
        if (commentInput.getVisibility() == View.GONE) {
            ELog.d("当前是语音评论状态");
            // 语音模式
            audioText.setText(R.string.audio_reply);
            commentInput.setHint(hints[new Random().nextInt(hints.length)]);
        } else {
            // 文字模式
            audioText.setText(R.string.comment_record);
            // In text mode, the hint shows the reply prefix built from the target instead of a
            // random hint.
            commentInput.setHint(CommentFormatter.buildReplyPrefix(replyTo));

            CommonUtils.focusAndShowKeyboard(activity, commentInput);
            commentInput.setSelection(commentInput.getText().toString().length());

        }
    }

    @Override
    public void onPlayAudio(final CommentItemBean bean) {
        MobclickAgent.onEvent(appContext, "audio_msg");
        // Each recording is uploaded on a new thread, which then sends the comment.
        new AudioUploadThread2(this, bean).start();
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    /**
     * 录音对象
     */
    protected AudioRecorder audioRecorder;

    Handler handler = new ActivityAmplitudeHandler(this);

    public static void start(EFragmentActivity activity, long groundId, long storyUid,
                             long commentCount) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("Extra_GroundId", groundId);
        intent.putExtra("Extra_CreatorUid", storyUid);
        intent.putExtra("Extra_Comment_Count", commentCount);
        intent.putExtra("Extra_Show_Keyboard", false);

        // The result of this launch comes back under request code 101.
        activity.startActivityForResult(intent, 101);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.e_back:
                closeActivity();
                break;
            case R.id.btn_audio_msg:
                // Switching to voice mode drops any reply target and hides the keyboard.
                replyTo = null;
                audioText.setText(R.string.comment_record);
                commentInput.setHint(hints[new Random().nextInt(hints.length)]);
                audioMsgButton.setVisibility(View.GONE);
                textMsgButton.setVisibility(View.VISIBLE);
                audioText.setVisibility(View.VISIBLE);
                commentInput.setVisibility(View.GONE);
                CommonUtils.hideKeyboard(activity, commentInput);
                break;
            case R.id.btn_text_msg:
                // clear
                replyTo = null;
                audioText.setText(R.string.comment_record);
                commentInput.setHint(hints[new Random().nextInt(hints.length)]);

                showTextMode();
                break;
            case R.id.iv_comment:
                // Text comments need a login; when logged out, only a login tip is shown.
                if (!LoginUtil.isLoggedIn(activity)) {
                    LoginUtil.showLoginTip(activity, getString(R.string.pleaseLogin));
                    break;
                }

                String content = commentInput.getText().toString();
                // Empty or blank input is ignored; any other text is sent as typed.
                if (content.trim().length() > 0) {
                    // buildComment runs before replyTo is cleared so the reply fields are
                    // captured. addComment shows the comment before onSendComment sends it.
                    CommentItemBean sendComment = buildComment(content, "TEXT");
                    addComment(sendComment);
                    // clear
                    replyTo = null;
                    commentInput.setHint(hints[new Random().nextInt(hints.length)]);
                    commentInput.setText("");
                    onSendComment(sendComment);
                }
                break;
        }
    }

    FileUploader audioPlayer;

    View layoutPlayAudio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);

        // Missing extras default to 0 or false.
        groundId = getIntent().getLongExtra("Extra_GroundId", 0);
        creatorUid = getIntent().getLongExtra("Extra_CreatorUid", 0);
        commentCount = getIntent().getLongExtra("Extra_Comment_Count", 0);
        showKeyboard = getIntent().getBooleanExtra("Extra_Show_Keyboard", false);
        needBackToGround = getIntent().getBooleanExtra("Extra_Need_Back_To_Ground", false);


        ViewGroup root = (ViewGroup) findViewById(R.id.root);
        adjustSystemWindows(root);
        // The background follows night mode, checked once at creation.
        root.setBackgroundColor(appContext.getResources().getColor(SettingsManager.getInstance(appContext).isNightMode()
                ? R.color.ground_gray5
                : R.color.white));

        backButton = (ImageButton) findViewById(R.id.e_back);
        backButton.setOnClickListener(this);

        layoutPlayAudio = findViewById(R.id.layout_play_audio);
        timerIcon = (ImageView) findViewById(R.id.timer);
        timerTip = (TextView) findViewById(R.id.timer_tip);
        timerTipContainer = (LinearLayout) findViewById(R.id.timer_tip_container);
        speakCount = (OledTextView) findViewById(R.id.tv_speak_count);

        commentInput = (EditText) findViewById(R.id.et_comment);
        commentInput.setHint(hints[new Random().nextInt(hints.length)]);
        commentButton = (ImageView) findViewById(R.id.iv_comment);
        commentButton.setOnClickListener(this);

        audioMsgButton = (ImageView) findViewById(R.id.btn_audio_msg);
        audioMsgButton.setOnClickListener(this);

        textMsgButton = (ImageView) findViewById(R.id.btn_text_msg);
        textMsgButton.setOnClickListener(this);

        audioText = (TextView) findViewById(R.id.tv_audio);
        // recordTouchListener is set by a field initializer, so it already exists here even though
        // it is declared further down.
        audioText.setOnTouchListener(recordTouchListener);

        recyclerView = (RecyclerView) findViewById(R.id.e_list);
        emptyLayout = findViewById(R.id.layout_comment_empty);
        emptyText = (TextView) findViewById(R.id.tv_comment_empty);
        audioText = (TextView) findViewById(R.id.tv_audio);

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.e_swipe_layout);

        StoryUtils.applyThemeColor(swipeLayout);

        swipeLayout.setOnRefreshListener(new PullRefreshListener(this));
        loadingBar = (ProgressBar) findViewById(R.id.pb_load_comment);

        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.a(new CommentScrollListener(this));

        showTextMode();

        if (showKeyboard) {
            // Only when the extra asks for it, ShowTipTask runs 300 ms later on the input view.
            commentInput.postDelayed(new ShowTipTask(this), 300);
        }

        final View activityRootView = commentInput.getRootView();
        activityRootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new KeyboardHintListener(this, activityRootView));
        // The loader and the adapter share response, so CommentLoadCallback can read response.data
        // directly after a load.
        commentLoader = new CommentManager(appContext, response);
        commentLoader.setListener(new CommentLoadCallback(this));
        commentLoader.loadCommonComments(groundId, 0);

        // The loading state stays until CommentLoadCallback switches to the list or the empty
        // layout.
        showLoadingState();
        SkinManager.getInstance().applySkinAsync(activity);
    }

    @Override
    protected void onDestroy() {
        // Stops playback and the sensor on the shared CommentAudioControl instance, when one
        // exists, before the screen is destroyed.
        if (CommentAudioControl.getInstance() != null) {
            CommentAudioControl.getInstance().stopAudio();
            CommentAudioControl.getInstance().destroySensor();
        }
        super.onDestroy();
    }

    View.OnTouchListener recordTouchListener = new RecordTouchListener(this);

}
