/*
 * Plays one story episode as a chat-style list of messages that are revealed one at a time, either
 * by a timer or by taps on a full-screen tap area. onCreate binds the views, reads the story,
 * ground and message ids from the intent, takes the starting currentPosition from the local read
 * history and requests the episode through feedManager. Once storyData holds the loaded episode,
 * initData builds the adapter, may start background music, and decides whether to autoplay from
 * the start, jump to a chosen message, resume a partly read episode or show the ending. playAt
 * sends what-0 messages carrying the index to handler5, and pausePlayback removes them;
 * currentPosition, storyData, messageStates and the playback flags are shared by these methods and
 * by the helper callbacks built with this activity. EventBus events update comment counts, follow
 * state, unlock state and theme, and onDestroy saves and reports the reading position.
 */
package com.alrato.chat.ui.daily;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.BiBiApplication;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.callback2.ResultListener;
import com.alrato.chat.dmp.DmpJson;
import com.alrato.chat.dmp.ETStatLayout;
import com.alrato.chat.exposure.SkinManager;
import com.alrato.chat.holder.FinishEvent;
import com.alrato.chat.holder.LevelHolder;
import com.alrato.chat.holder.StoryLockStateEvent;
import com.alrato.chat.holder.TimeHolder;
import com.alrato.chat.holder.TimedText;
import com.alrato.chat.holder.TimestampedText;
import com.alrato.chat.holder.UnlockEvent;
import com.alrato.chat.model.ChatRoomMessageStateBean;
import com.alrato.chat.model.HostInfoBean;
import com.alrato.chat.model.HostMessageBean;
import com.alrato.chat.model.ReadHistoryBean;
import com.alrato.chat.model.StoryFieldBean;
import com.alrato.chat.model.result.GiftPackageBean;
import com.alrato.chat.model.result.LikeBooResponseBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.DatabaseManager;
import com.alrato.chat.storage.ReadHistoryTable;
import com.alrato.chat.storage.SessionConfig;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.LoadMoreAdapter;
import com.alrato.chat.ui.base.LoadingView;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.bubble.PlayCallback;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.base.dialog.ShareDialog;
import com.alrato.chat.ui.base.image.ECustomImageView;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.ui.base.userinfo.PeopleCardActivity;
import com.alrato.chat.ui.bb.request.RewardApi;
import com.alrato.chat.ui.bb.request.StartupInfoApi;
import com.alrato.chat.ui.daily.viewholder.MessageTypeMapper;
import com.alrato.chat.ui.daily.viewholder.animation.SmoothLinearLayoutManager;
import com.alrato.chat.ui.feed.net.StorySerialNetUnit;
import com.alrato.chat.ui.mine.account.FollowAndFanListUnit;
import com.alrato.chat.ui.story.adapter.StoryApi;
import com.alrato.chat.ui.story.comment.AudioCallback;
import com.alrato.chat.ui.story.comment.CommentActivity;
import com.alrato.chat.ui.story.comment.CommentAudioControl;
import com.alrato.chat.ui.story.gift.RewardHintDialog;
import com.alrato.chat.ui.story.view.DivergeView;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.LoginUtil;
import com.alrato.chat.util.ShareHelper;
import com.alrato.chat.util.TaskExecutor;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Every clickable control registered in onCreate sends its taps to the single onClick below, which
 * tells the controls apart by view id.
 */
public class ReviewActivity extends EFragmentActivity implements View.OnClickListener {

    /**
     * Tag used for the ELog debug lines about playback position and saved reading progress.
     */
    private final String logTag = "ReviewActivityDebug";

    private View titleBar;

    private TextView authorNameView;
    private ECustomImageView authorAvatar;
    //粉丝数，作品数，关注按钮
    TextView fansCountView;
    private TextView storyCountView;
    private TextView focusButton;

    /**
     * Shown as a spinner while data loads; hideRefresh also disables it, so the user can't pull
     * it.
     */
    SwipeRefreshLayout refreshLayout;

    RecyclerView recyclerView;
    /**
     * Scroll duration is 300 during normal playback; showEndOfStory raises it to 500 so the ending
     * scrolls in more slowly.
     */
    SmoothLinearLayoutManager layoutManager;

    private ENetImageView backgroundImage;

    private View clickAction;
    /**
     * Full-screen tap area: when idle a tap reveals the next message, and while autoplay runs a
     * tap pauses. It is hidden once the ending is shown.
     */
    View clickLayout;
    private View clickHint;
    private View clickPause;
    private ImageView pauseIcon;
    /**
     * Looked up only when the music hint should appear, so it stays null otherwise; the share
     * click checks for null before hiding it.
     */
    View hintBgm;

    ImageView likedAnimView;
    private ImageView likeImage;

    LoadingView loadingView;

    View progressBarBg;
    /**
     * Moved left by (1 - progress) * screenMin, so a translation of zero means the bar spans the
     * full width at 100%.
     */
    private View progressBar;
    /**
     * Null until the first initData call; it is created only once, and later initData calls reuse
     * it.
     */
    ReviewStoryAdapter messageAdapter;
    /**
     * Gets the title bar and its height, and is told when the story ends and when playback pauses.
     */
    LoadMoreAdapter titleBarHelper;

    EditText commentEdit;
    View commentInput;
    private TextView commentCountView;
    private TextView likeCountView;

    ProgressBar focusProgress;

    AnimationDrawable likedAnim;
    private AnimationDrawable clickAnim;

    /**
     * The user's background-music choice; onDestroy saves it as the auto-play setting if a player
     * was ever created.
     */
    boolean bgmEnabled;

    /**
     * Holds the loaded episode; resetStory empties its message list without replacing the object.
     */
    StoryFieldBean storyData = new StoryFieldBean();
    /**
     * May be replaced in onCreate by the ground id from the read history; saveReadHistory, the
     * comment click and the flower click parse it as a number.
     */
    String groundId = "";
    /**
     * When non-empty, initData shows messages up to storyData.message_index instead of resuming
     * from the saved position.
     */
    String messageId = "";

    //当前显示位置
    int currentPosition = -1;

    /**
     * Created the first time a reward hint is shown and reused after that.
     */
    RewardHintDialog giftDialog;
    /**
     * Stays null until a gift package is set; the reward click loads it when missing, and
     * showRewardDialog refuses to open without it.
     */
    GiftPackageBean.GiftBean giftPackage;
    private CustomDialog rewardDialog;
    private ShareDialog sharePanel;


    /**
     * Comment state for each message id. initData hands this same map to the adapter, so updates
     * made here through onEvent(TimedText) reach it, and requestMessageStates skips ids that
     * already have an entry.
     */
    HashMap<String, ChatRoomMessageStateBean> messageStates = new HashMap<>();
    /**
     * While true, both the tap area and the pause button ignore clicks.
     */
    boolean playbackLocked = false;


    /**
     * startBgm replaces this player each time, stopping the old one first.
     */
    private AudioPlayer bgmPlayer;

    /**
     * Playback position saved by stopBgm; the next startBgm passes it as the seek position and
     * then resets it to 0, so each saved value is used at most once.
     */
    private int bgmPosition;



    /**
     * Kept so a new progress update can cancel the running animation; otherwise two animators
     * would fight over translationX.
     */
    private ObjectAnimator progressAnimator;
    /**
     * Digit count the flower layout was last sized for; it starts at 0, so the first
     * updateFlowerLayout call always sizes the layout.
     */
    private int flowerDigitCount;

    /**
     * On the first resume, initData is the one that starts the music, so onResume only restarts
     * music on later resumes.
     */
    private boolean firstResume = true;
    /**
     * True between onPause and onResume; requestBgmResume neither counts nor plays while it is
     * set.
     */
    boolean isPaused = false;

    /**
     * Registered with feedManager in onCreate as the listener for story loading.
     */
    private ErrorCallback feedListener = new StoryLoadCallback(this);
    /**
     * Used as the response callback of reportMessageStat in requestMessageStates.
     */
    private ResponseCallback<LikeBooResponseBean> likeListener
            = new LikeStateCallback(this);
    ReviewCallback commentListener = new ClickTriggerCallback(this);

    /**
     * Makes the choice of starting position in initData happen once; resetStory clears it so a new
     * episode can choose again.
     */
    boolean initialDataLoaded = false;
    boolean autoPlaying = false;
    CommentPanelListener progressListener = new CommentPanelListener2(this);
    /**
     * Counts taps that actually revealed a message; once it reaches previewCount, the tap hint
     * animation is hidden.
     */
    private int shownCount = 0;
    /**
     * Once true, showCommentHintIfNeeded returns at once, so the comment hint appears at most once
     * per activity.
     */
    boolean hintShown = false;
    /**
     * True while timed playback is running; startAutoPlay returns early when it is set, and
     * pausePlayback clears it.
     */
    boolean autoPlayActive = false;

    /**
     * Number of taps that still show the hint: min(message count, 3), so 10 messages give 3 and 2
     * messages give 2.
     */
    int previewCount;
    private View flowerButton;
    TextView flowerCountView;

    DivergeView bubbleView;
    StorySerialNetUnit feedManager;
    /**
     * Created lazily by the reward, like and flower actions, each time with the activity's pending
     * volley requests so they are tracked together.
     */
    RewardApi likeManager;
    private FollowAndFanListUnit followManager;
    /**
     * Set before the request is sent, so later initData calls don't ask again; resetStory does not
     * clear it.
     */
    boolean messageStatesRequested;
    int unusedFlag;
    /**
     * While true, startBgm only shows a toast, and the share panel's music button is drawn as if
     * music were playing.
     */
    boolean bgmDownloading = false;
    /**
     * Posted to the list at the end of the story.
     */
    Runnable hideBarTask = new RefreshIfAdapterTask(this);

    private StoryApi messageStateLoader;

    private final int statusIdle = 0;
    private final int statusLoading = 1;
    private final int statusReady = 2;
    private final int statusFailed = 3;
    private final int statusDone = 4;

    /**
     * Message what 0 carries the index to reveal in arg1 (playAt), and what 3 is sent when a like
     * is added; AdvanceMessageTask and StopAudioRunnable are also posted here, so onDestroy clears
     * all of them in one call.
     */
    Handler handler5 = new ReviewHandler(this);

    /**
     * 背景音乐的暂停/恢复请求计数：[暂停次数, 恢复次数]
     */
    int[] playCounts = new int[2];

    /**
     * Passed to the adapter's comment panel in initData.
     */
    AudioCallback commentAudioCallback = new CommentCallback(this);
    /**
     * Set as the adapter's view-holder listener in initData.
     */
    PlayCallback playCallback = new ReviewPageCallback(this);

    /**
     * 评论页返回，更新评论数
     */
    private static final int REQUEST_COMMENT_COUNT = 101;
    /**
     * Call screen result reached by touch; handleCallResult then also schedules the advance to the
     * next message.
     */
    private static final int REQUEST_UNI_CALL = 1111;
    /**
     * Call screen result that only marks the call answered, with no automatic advance.
     */
    private static final int REQUEST_UNI_REFRESH2 = 3333;

    private View authorLayout;

    /**
     * Night mode dims the background to 10% opacity; with no image URL the view is removed from
     * layout.
     */
    final void loadBackground() {
        if (!TextUtils.isEmpty(storyData.story_ground.background_image)) {
            backgroundImage.setVisibility(View.VISIBLE);
            backgroundImage.loadCenterCropUrl(activity, storyData.story_ground.background_image);
            if (SettingsManager.getInstance(appContext).isNightMode()) {
                backgroundImage.setAlpha(0.1f);
            } else {
                backgroundImage.setAlpha(1f);
            }
        } else {
            backgroundImage.setVisibility(View.GONE);
        }
    }


    /**
     * 更新进度条，通过平移进度条实现
     */
    private void updateProgress(int position, boolean anim) {
        // The bar background is made visible on every update, including after showEndOfStory hid
        // it, for example when resetStory calls this.
        progressBarBg.setVisibility(View.VISIBLE);
        float progress;
        // An empty list would divide by zero below, so progress is set to 0 in that case.
        if (storyData.getMessageList().size() == 0) {
            progress = 0;
        } else {
            // The integer percent is clamped to 0..100 and then made a fraction: position 3 of 8
            // messages gives 3*100/8 = 37, so 0.37, and a translationX of -0.63 * screenMin.
            progress = Math.min(Math.max(0,
                    position * 100 / storyData.getMessageList().size()),
                    100) / 100f;
        }
        // Cancelling first stops an older animation from overwriting the new target.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        if (anim) {
            // Starts from the current translation, so quick taps continue smoothly from wherever
            // the bar is; it runs linearly over 200 ms.
            progressAnimator = ObjectAnimator.ofFloat(progressBar, "translationX",
                    new float[]{progressBar.getTranslationX(), (progress - 1) * ScreenUtil.screenMin});
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.setDuration(200);
            progressAnimator.start();
        } else {
            progressBar.setTranslationX((progress - 1) * ScreenUtil.screenMin);
        }
    }

    /**
     * Counts of zero or less hide the label instead of showing 0.
     */
    void showLikeCount(long count) {
        showCount(likeCountView, count);
    }

    /**
     * 打赏礼物
     */
    void rewardGift() {
        // The author's uid goes both to the request and to GiftSendCallback, which receives it
        // along with this activity.
        long uid = storyData.story.create_user_info.uid;
        if (likeManager == null) {
            likeManager = new RewardApi(activity);
            likeManager.setPendingRequests(activity.getVolleyRequests());
        }
        likeManager.sendGift(storyData.story_ground.id, uid, giftPackage.id,
                new GiftSendCallback(this, uid));
    }

    /**
     * 有下一集时加载下一集，否则显示结尾
     */
    void playNextEpisode() {
        // With a next episode, the spinner shows and the story's grounds are requested through
        // NextGroundCallback; otherwise the ending is shown right away.
        if (storyData.hasNextEpisode()) {
            showRefresh();
            feedManager.loadGrounds(storyData.story.id, new NextGroundCallback(this));
        } else {
            showEndOfStory();
        }
    }

    /**
     * Each pause request is counted and stops the music; stopBgm keeps the position, so a later
     * startBgm resumes from there.
     */
    void requestBgmPause() {
        playCounts[0]++;
        stopBgm();
    }

    /**
     * 恢复请求不少于暂停请求时，才重新播放背景音乐
     */
    void requestBgmResume() {
        // Resume requests are counted only while the activity is in the foreground, and music
        // restarts only when resumes have caught up with pauses. For example, two pauses followed
        // by one resume keep it silent until a second resume; onResume resets both counts.
        if (!isPaused) {
            playCounts[1]++;
        }
        if (!isPaused && bgmEnabled && playCounts[1] >= playCounts[0]) {
            startBgm();
        }
    }

    /**
     * 根据消息类型计算下一条消息的播放间隔
     */
    static long getMessageDelay(int index, HostMessageBean bean) {
        // Messages at index 0 and 1 wait a flat 1000 ms. After that, text waits one second per 16
        // bytes, so 48 bytes give 3000 ms and 10 bytes give 625 ms, which is raised to the 1000 ms
        // floor. Pictures wait 2000 ms and every other type waits 1000 ms.
        long delay = 1000;
        if (index >= 2) {
            long typeDelay;
            if ("PICTURE".equals(bean.msg_type)) {
                typeDelay = 2000;
            } else if ("TEXT".equals(bean.msg_type) && !TextUtils.isEmpty(bean.msg_body)) {
                typeDelay = CommonUtils.getByteLength(bean.msg_body) * 1000 / 16;
            } else if ("AUDIO".equals(bean.msg_type)) {
                typeDelay = 1000;
            } else if ("PHONE_CALL".equals(bean.msg_type)) {
                typeDelay = 1000;
            } else {
                typeDelay = 1000;
            }
            delay = Math.max(1000, typeDelay);
        }
        return delay;
    }

    @Override
    protected final boolean shouldTintStatusBar() {
        return false;
    }

    @Override
    public void finish() {
        // The back arrow, the back key and FinishEvent all end up here, which hands off to exitApp
        // instead of calling super.finish directly.
        exitApp();
    }

    @Override
    public final String getHomeUrl() {
        // A ground id of 0 or less, or a missing ground, falls back to the inherited URL;
        // otherwise the share URL is built from the ground id.
        String result;
        if (storyData.story_ground == null || storyData.story_ground.id <= 0) {
            result = super.getHomeUrl();
        } else {
            result = ShareHelper.buildShareUrl(String.valueOf(storyData.story_ground.id));
            ELog.d("LinkedME", "Review:" + result);
        }
        return result;
    }

    /**
     * With only a ground id, onCreate looks up the saved index for that ground.
     */
    public static void launchByGround(Activity activity, String groundId) {
        Intent intent = new Intent();
        intent.setClass(activity, ReviewActivity.class);
        intent.putExtra("ground_id", groundId);
        activity.startActivity(intent);
    }

    /**
     * With a story id, onCreate lets the read history choose both the ground id and the position.
     */
    public static void launchByStory(Activity activity, String storyId, String groundId) {
        Intent intent = new Intent();
        intent.setClass(activity, ReviewActivity.class);
        intent.putExtra("story_id", storyId);
        intent.putExtra("ground_id", groundId);
        activity.startActivity(intent);
    }

    /**
     * The message id makes initData open the episode at that message instead of at the saved
     * position.
     */
    public static void launchByMessage(Activity activity, String groundId, String messageId) {
        Intent intent = new Intent();
        intent.setClass(activity, ReviewActivity.class);
        intent.putExtra("ground_id", groundId);
        intent.putExtra("message_id", messageId);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A comment count returned by the comment screen replaces the shown count; the two
        // call-screen codes differ only in whether playback advances afterwards.
        switch (requestCode) {
            case REQUEST_COMMENT_COUNT:
                if (resultCode == RESULT_OK) {
                    long count = data.getLongExtra("Extra_Comment_Count", 0);
                    showCommentCount(count);
                }
                break;
            case REQUEST_UNI_CALL:
                handleCallResult(data, true);
                break;
            case REQUEST_UNI_REFRESH2:
                handleCallResult(data, false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An open comment input is closed first, and only a back press with no input open leaves
        // the screen.
        if (commentInput.getVisibility() == View.VISIBLE) {
            messageAdapter.hideComment();
        } else {
            finish();
        }
    }

    /**
     * Looks for the PHONE_CALL message whose id matches the returned "Uni_MsgId", marks it
     * answered and redraws that row. Any exception, such as a missing result intent, is logged and
     * ignored.
     */
    private void handleCallResult(Intent data, boolean fromTouch) {
        try {
            String msgId = data.getStringExtra("Uni_MsgId");
            int size = messageAdapter.getMessages().size();
            for (int i = 0; i < size; i++) {
                HostMessageBean m = (HostMessageBean) messageAdapter.getMessages().get(i);
                if (m != null && m.id.equalsIgnoreCase(msgId)
                        && "PHONE_CALL".equalsIgnoreCase(m.msg_type)) {
                    // A call that was already answered returns here, so the row isn't redrawn and
                    // no second advance is scheduled.
                    if (m.myMsgAudio().haveAnswer) {
                        return;
                    }
                    //标记已接听
                    m.myMsgAudio().haveAnswer = true;
                    messageAdapter.notifyItemChanged(i);
                    if (fromTouch) {
                        scheduleHint();
                    }
                    return;
                }
            }
        } catch (Exception e) {
            ELog.e(e);
            ELog.e("通话界面返回异常");
        }
    }

    private void showCommentCount(long count) {
        showCount(commentCountView, count);
    }

    /**
     * Formats positive counts through StoryUtils and hides the view for zero or negative counts.
     */
    private static void showCount(TextView view, long count) {
        if (count > 0) {
            view.setText(StoryUtils.formatNumber(count));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 剧情数据加载完成后初始化界面
     *
     * @param skipUnlock true：不弹出解锁界面
     */
    void initData(boolean skipUnlock) {
        // The header, counts and lock state are refreshed on every call, while the adapter and
        // music are set up only on the first call.
        loadBackground();
        updateAuthorInfo();
        updateLikeIcon(storyData.hasLiked());
        showCommentCount(storyData.story_ground.extra_info.ground_stat.ground_comment_count);
        showLikeCount(storyData.story_ground.extra_info.ground_stat.prise_count);
        // Posts the story's lock state and ground id so other screens can update.
        EventBus.getDefault().post(new StoryLockStateEvent(storyData.deblock_info.isStoryLocked(),
                storyData.story_ground.id));
        previewCount = Math.min(storyData.getMessageList().size(), 3);
        // Later calls, such as a reload after onEvent(TimeHolder), skip this block and keep the
        // existing adapter and music state.
        if (messageAdapter == null) {
            ArrayList<HostMessageBean> list = new ArrayList<>();
            messageAdapter = new ReviewStoryAdapter(activity, recyclerView, list, commentListener);
            messageAdapter.setPanelListener(progressListener);
            // The adapter gets the same map object, so comment counts stored later are visible to
            // it without copying.
            messageAdapter.commentStateMap = messageStates;
            messageAdapter.allowInteraction = storyData.AVATAR_MODE;
            messageAdapter.setStoryField(storyData);
            messageAdapter.showComment(findViewById(com.alrato.chat.R.id.rl_comment_cover),
                    (FrameLayout) findViewById(com.alrato.chat.R.id.fl_comment_container),
                    findViewById(com.alrato.chat.R.id.iv_triangle),
                    storyData.story.create_user_info.uid,
                    storyData.story_ground.id,
                    commentAudioCallback);
            messageAdapter.setViewHolderListener(playCallback);
            messageAdapter.resetWithHeaderFooter();
            recyclerView.setAdapter(messageAdapter);
            // The tap area is shown unless the saved position is already past the last message.
            if (currentPosition < storyData.getMessageList().size()) {
                clickLayout.setVisibility(View.VISIBLE);
            }
            // Music is considered only for an http URL, and plays automatically only if the saved
            // setting says so; the hint shows only while its setting asks for it.
            if (AudioPlayer.isHttpUrl(storyData.story_ground.bgm)) {
                if (SettingsManager.getInstance(appContext).isBgmAutoPlay()) {
                    bgmEnabled = true;
                    startBgm();
                    if (SettingsManager.getInstance(appContext).shouldShowBgmHint()) {
                        hintBgm = findViewById(com.alrato.chat.R.id.hint_bgm);
                        hintBgm.setVisibility(View.VISIBLE);
                    }
                } else {
                    bgmEnabled = false;
                }
            }
        }
        loadingView.showHidden();
        hideRefresh();
        // A locked story opens the unlock screen and starts no playback; onEvent(UnlockEvent)
        // later starts or resumes it.
        if (!skipUnlock && storyData.deblock_info.isStoryLocked()) {
            UnlockActivity.launch(activity,
                    storyData.story.id,
                    storyData.story_ground.id,
                    storyData.deblock_info,
                    storyData.story,
                    storyData.getFirstTextMessage());
        } else if (!initialDataLoaded) {
            initialDataLoaded = true;
            ELog.d(logTag, "initialData", "currentPosition:" + currentPosition,
                    "size:" + storyData.getMessageList().size());
            // An empty episode goes straight to the ending.
            if (storyData.getMessageList().size() == 0) {
                showEndOfStory();
            } else if (TextUtils.isEmpty(messageId) && currentPosition <= 0) {
                startAutoPlay(0);
            } else {
                // Every other case restores a paused state showing the tap hint, with the pause
                // button enabled.
                updateClickHint(true);
                setPauseEnabled(true);
                // Shows messages 0..message_index inclusive and waits 600 ms before LayoutPostTask
                // runs, presumably so the list has laid out.
                if (!TextUtils.isEmpty(messageId) && storyData.message_index >= 0) {
                    //定位到指定消息
                    currentPosition = storyData.message_index;
                    messageAdapter.setMessages(
                            storyData.getMessageList().subList(0, storyData.message_index + 1));
                    recyclerView.postDelayed(new LayoutPostTask(this), 600);
                    updateProgress(currentPosition, false);
                } else if (currentPosition >= storyData.getMessageList().size() - 1) {
                    //已读完
                    updatePauseIcon(false);
                    setPauseEnabled(false);
                    progressBarBg.setVisibility(View.GONE);
                    clickLayout.setVisibility(View.GONE);
                    // Here the ending message is added to the adapter only, so
                    // currentPosition, set just below, is one past the last index of the story's
                    // list.
                    messageAdapter.addMessages(storyData.getMessageList());
                    messageAdapter.appendMessage(createBestHostMessage());
                    currentPosition = storyData.getMessageList().size();
                    recyclerView.post(new ReviewRefreshTask(this));
                } else {
                    messageAdapter.setMessages(
                            storyData.getMessageList().subList(0, currentPosition + 1));
                    updatePauseIcon(false);
                    updateProgress(currentPosition, false);
                    recyclerView.post(new ScrollNextTask(this));
                }
            }
        }
        // Runs on every call, but messageStatesRequested limits it to one request.
        requestMessageStates();
        // The flower panel and its bubbles appear only when goddess_active is set; the count text
        // is set after the layout is sized for its digits.
        if (storyData.active_info != null && storyData.active_info.goddess_active) {
            findViewById(com.alrato.chat.R.id.rl_flower).setVisibility(View.VISIBLE);
            bubbleView.setVisibility(View.VISIBLE);
            updateFlowerLayout();
            flowerCountView.setText(String.valueOf(storyData.active_info.goddess_active_flower_num));
        } else {
            findViewById(com.alrato.chat.R.id.rl_flower).setVisibility(View.GONE);
            bubbleView.setVisibility(View.GONE);
        }
    }

    /**
     * The listener is set again on each update, which also covers the button being hidden earlier.
     */
    void updateFocusButton(String relation) {
        StoryUtils.setFocusState(activity, focusButton, relation);
        focusButton.setOnClickListener(this);
    }

    /**
     * Author uid 0 or less hides the author block and the follow button. A VIP author gets a gold
     * avatar border, and others get a night or day grey; the follow button is hidden when the
     * logged-in user is the author.
     */
    final void updateAuthorInfo() {
        if (storyData.story.create_user_info.uid > 0) {
            authorLayout.setVisibility(View.VISIBLE);
            int borderColor;
            if (storyData.story.create_user_info.isVipCreated()) {
                borderColor = com.alrato.chat.R.color.vip_gold_color;
            } else {
                if (SettingsManager.getInstance(appContext).isNightMode()) {
                    borderColor = com.alrato.chat.R.color.color_263f64;
                } else {
                    borderColor = com.alrato.chat.R.color.color_cecece;
                }
            }
            authorAvatar.setBorder(getResources().getColor(borderColor),
                    ScreenUtil.dip2px(0.5f));
            authorAvatar.loadUrlWithPlaceholder(
                    storyData.story.create_user_info.avatar
                    , com.alrato.chat.R.drawable.default_avatar);
            authorNameView.setText(storyData.story.create_user_info.nick_name);
            fansCountView.setText(String.valueOf(storyData.story.create_user_info.fans_count));
            storyCountView.setText(String.valueOf(storyData.story.create_user_info.story_count));
            //不显示自己关注自己
            long authorUid = storyData.story.create_user_info.uid;
            if (LoginUtil.isLoggedIn(activity) && authorUid > 0
                    && authorUid == UserInfoStore.getInstance(activity)
                    .getUserIdAsLong()) {
                focusButton.setVisibility(View.GONE);
            } else {
                updateFocusButton(storyData.story.create_user_info.relation);
            }
        } else {
            authorLayout.setVisibility(View.GONE);
            focusButton.setVisibility(View.GONE);
        }
    }

    /**
     * 有评论的消息首次出现时，暂停播放并显示评论提示
     */
    void showCommentHintIfNeeded(int position) {
        // Runs once per activity (hintShown) and once ever (the settings flag). It fires only for
        // a message that has comments and whose mapped type is 1; playback pauses, the flag is
        // stored, and the popup is posted to the list.
        if (!hintShown) {
            SettingsManager settings = SettingsManager.getInstance(appContext);
            if (settings.isCommentHintShown()) {
                hintShown = true;
            } else if (position < storyData.getMessageList().size()) {
                HostMessageBean m = (HostMessageBean) storyData.getMessageList().get(position);
                if ((messageStates.containsKey(m.id) ? messageStates.get(m.id).comment_sum : 0) > 0
                        && MessageTypeMapper.getMessageType(m) == 1) {
                    pausePlayback();
                    settings.markCommentHintShown();
                    hintShown = true;
                    recyclerView.post(new ShowCommentPopupTask(this, m, position));
                }
            }
        }
    }

    /**
     * 消息评论状态请求结束后（成功或失败），检查当前消息的评论提示
     */
    void handleQueue() {
        // Skipped before any message is shown (currentPosition -1).
        if (currentPosition >= 0) {
            showCommentHintIfNeeded(currentPosition);
        }
    }

    /**
     * 打赏成功后的提示
     */
    void showRewardHint(boolean followed) {
        // Without a loaded ground only a toast is shown. Otherwise the dialog offers a follow
        // action only when the caller says the user has not just followed and the author's
        // relation does not show a follow either.
        if (storyData.story_ground == null) {
            CommonUtils.showToast(activity, com.alrato.chat.R.string.reward_success_hint);
        } else {
            if (giftDialog == null) {
                giftDialog = new RewardHintDialog(activity);
            }
            if (!followed && !HostInfoBean.hasFollowed(storyData.story.create_user_info.relation)) {
                giftDialog.showWithFollow(storyData.story.create_user_info);
            } else {
                giftDialog.showWithoutFollow(storyData.story.create_user_info);
            }
        }
    }

    /**
     * 本地没有阅读位置时使用云端记录
     */
    void restoreReadIndex() {
        // The server's read_index is used only when the local position is 0 or less and the server
        // value is positive.
        if (currentPosition <= 0 && storyData != null && storyData.story_ground.read_index > 0) {
            currentPosition = storyData.story_ground.read_index;
        }
    }


    /**
     * 结尾的“最佳主播”消息
     */
    static HostMessageBean createBestHostMessage() {
        // Only msg_type is set, marking the ending row that is appended after the last message.
        HostMessageBean m = new HostMessageBean();
        m.msg_type = "BEST_HOST";
        return m;
    }

    final void showRefresh() {
        refreshLayout.a(true);
    }

    /**
     * Besides stopping the spinner, disabling the layout stops the user from pulling it.
     */
    final void hideRefresh() {
        refreshLayout.a(false);
        refreshLayout.setEnabled(false);
    }

    /**
     * 播放到结尾.
     * 显示收尾语
     */
    final void showEndOfStory() {
        // Puts the screen into the finished state: play icon, disabled pause, no progress bar and
        // no tap area.
        updatePauseIcon(false);
        setPauseEnabled(false);
        progressBarBg.setVisibility(View.GONE);
        clickLayout.setVisibility(View.GONE);

        layoutManager.setDuration(500);
        HostMessageBean m = ReviewActivity.createBestHostMessage();
        messageAdapter.appendMessage(m);
        titleBarHelper.onStoryEnd();
        recyclerView.post(hideBarTask);

        // One past the last index, so a later playAt(currentPosition + 1) gets size + 1 and is
        // rejected, and saveReadHistory counts the whole episode as read.
        currentPosition = storyData.getMessageList().size();
    }

    /**
     * 暂停/恢复
     */
    private void updatePauseIcon(boolean play) {
        // play == true means playback is running, so the pause icon is shown. The tag records the
        // shown icon in a skin:name:src form and is set together with the image, so the two stay
        // matching.
        int res;
        String tag;
        boolean nightMode = SettingsManager.getInstance(appContext).isNightMode();
        if (play) {
            if (nightMode) {
                res = com.alrato.chat.R.drawable.icon_story_pause;
            } else {
                res = com.alrato.chat.R.drawable.icon_story_pause_light;
            }
            tag = "skin:icon_story_pause:src";

        } else {
            if (nightMode) {
                res = com.alrato.chat.R.drawable.icon_story_play;
            } else {
                res = com.alrato.chat.R.drawable.icon_story_play_light;
            }
            tag = "skin:icon_story_play:src";
        }
        pauseIcon.setImageResource(res);
        pauseIcon.setTag(tag);
    }

    /**
     * 更新点击提示显示
     */
    final void updateClickHint(boolean pause) {
        // While paused, the animated hint shows only for the first previewCount taps; after that
        // it becomes INVISIBLE, which keeps its space. While playing it is GONE.
        if (pause) {
            if (shownCount < previewCount) {
                clickHint.setVisibility(View.VISIBLE);
                clickAnim.start();
            } else {
                clickHint.setVisibility(View.INVISIBLE);
                clickAnim.stop();
            }
        } else {
            clickHint.setVisibility(View.GONE);
            clickAnim.stop();
        }
    }

    /**
     * The liked icon is the same in both themes, and only the unliked icon has a light variant.
     */
    final void updateLikeIcon(boolean liked) {
        int res;
        String tag;
        boolean nightMode = SettingsManager.getInstance(appContext).isNightMode();
        if (liked) {
            res = com.alrato.chat.R.drawable.icon_tap_liked;
            tag = "skin:icon_tap_liked:src";
        } else {
            if (nightMode) {
                res = com.alrato.chat.R.drawable.icon_tap_like;
            } else {
                res = com.alrato.chat.R.drawable.icon_tap_like_light;
            }
            tag = "skin:icon_tap_like:src";
        }
        likeImage.setImageResource(res);
        likeImage.setTag(tag);
    }

    /**
     * 启用/禁用暂停按钮
     */
    final void setPauseEnabled(boolean enable) {
        // Disabled means dimmed to 30% opacity and not clickable.
        if (enable) {
            pauseIcon.setAlpha(1f);
            clickPause.setClickable(true);
        } else {
            pauseIcon.setAlpha(0.3f);
            clickPause.setClickable(false);
        }
    }

    /**
     * 加载剧情数据
     */
    final void loadGroundMessages() {
        // Sends nothing while groundId is empty, for example after resetStory.
        if (!TextUtils.isEmpty(groundId)) {
            feedManager.loadStoryState(groundId, messageId);
        }
    }

    /**
     * 加载消息评论状态
     */
    final void requestMessageStates() {
        // Collects ids of non-null, non-ASIDE messages that have no stored state yet, so the list
        // sent may be empty.
        if (!messageStatesRequested) {
            ArrayList<String> ids = new ArrayList<>();
            for (int i = 0; i < storyData.getMessageList().size(); i++) {
                HostMessageBean m = (HostMessageBean) storyData.getMessageList().get(i);
                if (m == null || "ASIDE".equalsIgnoreCase(m.msg_type)
                        || messageStates.containsKey(m.id)) {
                    continue;
                }
                ids.add(m.id);
            }
            messageStatesRequested = true;
            messageStateLoader.reportMessageStat(
                    storyData.story_ground.id,
                    ids,
                    likeListener);
        }
    }

    /**
     * 启动播放
     *
     * @param index 要播放的消息位置
     * @param delay 延迟时间
     * @return 播放了新内容
     */
    boolean playAt(int index, long delay) {
        // do/while(false) acts as a block that can be left with break at the first failed check.
        // An index equal to the list size still passes, so the handler also gets the position just
        // after the last message.
        boolean result = false;
        do {
            if (storyData.story_ground == null) {
                break;
            }
            if (storyData.getMessageList().size() == 0) {
                break;
            }
            if (index > storyData.getMessageList().size()) {
                break;
            }
            //查看剧情解锁
            if (isPositionLocked(index)) {
                break;
            }
            ELog.d(logTag,
                    "currentPosition:" + currentPosition,
                    "position:" + index);
            // The message is queued with the delay, but the bar animates to the target index at
            // once.
            Message msg = handler5.obtainMessage(0);
            msg.arg1 = index;
            handler5.sendMessageDelayed(msg, delay);
            updateProgress(index, true);
            result = true;
        } while (false);
        return result;
    }

    /**
     * Only indexes inside the list are checked; a locked message launches the unlock screen as a
     * side effect before true is returned.
     */
    private boolean isPositionLocked(int index) {
        boolean result = false;
        if (index < storyData.getMessageList().size()
                && storyData.deblock_info.isTheMessageLocked(
                ((HostMessageBean) storyData.getMessageList().get(index)).id)) {
            UnlockActivity.launch(activity,
                    storyData.story.id,
                    storyData.story_ground.id,
                    storyData.deblock_info,
                    storyData.story,
                    storyData.getFirstTextMessage());
            result = true;
        }
        return result;
    }

    /**
     * 启动定时剧情
     *
     * @param start 开始播放的位置
     */
    private void startAutoPlay(int start) {
        // Keeps the screen on while timed playback runs; pausePlayback clears the flag.
        if (autoPlayActive) {
            return;
        }
        updateClickHint(false);
        autoPlayActive = true;
        updatePauseIcon(true);
        playAt(start, 0);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 暂停定时剧情播放
     */
    final void pausePlayback() {
        // Pending what-0 messages are removed even if autoplay was not active, which also cancels
        // a tap-queued reveal.
        if (autoPlayActive) {
            updateClickHint(true);
            autoPlayActive = false;
            updatePauseIcon(false);
            titleBarHelper.onPlaybackPaused();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        handler5.removeMessages(0);
    }

    /**
     * A new player is created for each start, seeking to the position saved by stopBgm, with
     * KeyboardStateListener receiving its callbacks.
     */
    final void startBgm() {
        if (bgmDownloading) {
            CommonUtils.showToastText(activity, "背景音乐还在下载中...");
            return;
        }
        if (bgmPlayer != null) {
            bgmPlayer.stop();
        }
        bgmPlayer = new AudioPlayer(activity);
        bgmPlayer.setUrl(storyData.story_ground.bgm);
        bgmPlayer.setSeekPosition(bgmPosition);
        bgmPosition = 0;
        bgmPlayer.setListener(new KeyboardStateListener(this));
        bgmPlayer.togglePlayback();
    }

    /**
     * The position is saved before pausing, so the next startBgm can seek back to it.
     */
    final void stopBgm() {
        if (bgmPlayer != null) {
            bgmPosition = bgmPlayer.getCurrentPosition();
            bgmPlayer.pause();
        }
    }

    final boolean isBgmPlaying() {
        return bgmPlayer != null && bgmPlayer.isPlaying();
    }

    /**
     * The local row is written only when a message has been read or the story is locked. It is
     * updated by ground id and inserted when no row was updated, and the percent uses min(index,
     * total), so an index of size after the ending gives 100.
     */
    final void saveReadHistory() {
        if (storyData.story.id > 0) {
            if (currentPosition > 0 || storyData.deblock_info.isStoryLocked()) {
                ReadHistoryTable.getInstance();
                String title = storyData.story.title;
                String storyId = String.valueOf(storyData.story.id);
                String ground = groundId;
                int index = currentPosition;
                int total = storyData.getMessageList().size();
                ContentValues values = new ContentValues();
                values.put("story_id", storyId);
                values.put("ground_id", ground);
                values.put("ground_index", Integer.valueOf(index));
                values.put("date", Long.valueOf(System.currentTimeMillis()));
                values.put("story_title", title);
                values.put("ground_total", Integer.valueOf(total));
                values.put("story_progress",
                        Integer.valueOf(StoryUtils.getPercent(Math.min(index, total), total)));
                if (DatabaseManager.getDatabase().update("ReadHistory", values, "ground_id LIKE ? ",
                        new String[]{ground}) <= 0) {
                    DatabaseManager.getDatabase().insert("ReadHistory", null, values);
                }
            }
            // Turns the position into a count of messages read: position 4 of 10 gives read 5, 50%
            // and index 4, while -1 gives read 0 and index -1, and the ending position of 10 is
            // capped to 10.
            int read = Math.min(currentPosition + 1, storyData.getMessageList().size());
            feedManager.reportProgress(groundId,
                    StoryUtils.getPercent(read, storyData.getMessageList().size()),
                    read - 1);
            // The same count and total go to the statistics report, together with the session's
            // source and note.
            ETStatLayout.reportReadProgress(appContext,
                    DmpJson.toIntSafe(storyData.story.id),
                    DmpJson.toIntSafe(Long.parseLong(groundId)),
                    read,
                    storyData.getMessageList().size(),
                    SessionConfig.getSource(),
                    SessionConfig.getNote());
            ELog.d(logTag, "保存阅读位置",
                    storyData.story.id + "#" + groundId,
                    "currentPosition:" + currentPosition,
                    "read:" + read);
        }
    }

    /**
     * The dialog is built once with the price of the gift package present at that time; confirming
     * runs ReviewClickListener.
     */
    final void showRewardDialog() {
        if (giftPackage != null && storyData.story_ground != null) {
            if (rewardDialog == null) {
                rewardDialog = new CustomDialog(activity);
                rewardDialog.setMessageSpan(
                        StoryUtils.buildStyledText(activity,
                                activity.getString(com.alrato.chat.R.string.reward_hint),
                                String.valueOf(giftPackage.buy_price),
                                activity.getString(com.alrato.chat.R.string.diamond)));
                rewardDialog.setNegativeButtonRes(
                        com.alrato.chat.R.string.cancel,
                        null);
                rewardDialog.setPositiveButtonRes(
                        com.alrato.chat.R.string.ok,
                        new ReviewClickListener(this));
            }
            rewardDialog.show();
        } else {
            CommonUtils.showToastText(activity, "抱歉，没获取到礼物包信息，请退出重试");
            ELog.e("没有获取到礼物包");
        }
    }

    /**
     * 清空当前剧情，回到初始状态
     */
    void resetStory() {
        // Clears the shown list, the position, the playback flags and the ids, so the next
        // initData chooses a starting point again.
        messageAdapter.resetWithHeaderFooter();
        messageAdapter.notifyDataSetChanged();
        clickLayout.setVisibility(View.VISIBLE);
        currentPosition = -1;
        updateProgress(0, false);
        autoPlayActive = false;
        initialDataLoaded = false;
        storyData.clearMessageList();
        groundId = "";
        messageId = "";
    }

    final void scheduleHint() {
        // Runs AdvanceMessageTask after one second through handler5, so onDestroy's clearing drops
        // it if still pending.
        handler5.postDelayed(new AdvanceMessageTask(this), 1000);
    }

    /**
     * 按鲜花数位数调整鲜花区域宽度
     */
    final void updateFlowerLayout() {
        // One digit is treated as two. Width is max(118, digits*10 + 80) dp and the bubble margin
        // is max(38, digits*10) dp, so 12345 flowers give 130 and 50, while 3 digits give 118 and
        // 38. Layout is redone only when the digit count changes.
        if (storyData.active_info != null) {
            int length = String.valueOf(storyData.active_info.goddess_active_flower_num).length();
            if (length == 1) {
                length = 2;
            }
            if (length != flowerDigitCount) {
                flowerDigitCount = length;
                ((RelativeLayout.LayoutParams) findViewById(com.alrato.chat.R.id.rl_flower).getLayoutParams()).width =
                        CommonUtils.dpToPx((Context) activity, (float) Math.max(118, length * 10 + 80));
                ((RelativeLayout.LayoutParams) bubbleView.getLayoutParams()).rightMargin =
                        CommonUtils.dpToPx((Context) activity, (float) Math.max(38, length * 10));
                bubbleView.requestLayout();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.alrato.chat.R.layout.activity_review);
        // Requests startup info when the application isn't marked as running, for example when
        // this screen is opened directly.
        if (!BiBiApplication.getInstance().running) {
            new StartupInfoApi(appContext)
                    .requestInitInfo((ResultListener) null);
        }
        adjustSystemWindows((RelativeLayout) findViewById(com.alrato.chat.R.id.activity_root));
        findViewById(com.alrato.chat.R.id.back).setOnClickListener(this);
        findViewById(com.alrato.chat.R.id.share).setOnClickListener(this);

        authorLayout = findViewById(com.alrato.chat.R.id.author_layout);
        authorLayout.setOnClickListener(this);
        authorNameView = (TextView) findViewById(com.alrato.chat.R.id.tv_author_name);
        fansCountView = (TextView) findViewById(com.alrato.chat.R.id.tv_fans_count);
        storyCountView = (TextView) findViewById(com.alrato.chat.R.id.tv_story_count);
        focusButton = (TextView) findViewById(com.alrato.chat.R.id.tv_focus);
        focusProgress = (ProgressBar) findViewById(com.alrato.chat.R.id.pb_loading);

        backgroundImage = (ENetImageView) findViewById(com.alrato.chat.R.id.image_bg);
        clickHint = findViewById(com.alrato.chat.R.id.click_hint);
        clickAction = findViewById(com.alrato.chat.R.id.click_action);

        clickLayout = findViewById(com.alrato.chat.R.id.click_layout);
        clickLayout.setOnClickListener(this);
        pauseIcon = (ImageView) findViewById(com.alrato.chat.R.id.click_to_pause);
        clickPause = findViewById(com.alrato.chat.R.id.click_pause);
        clickPause.setOnClickListener(this);
        likedAnimView = (ImageView) findViewById(com.alrato.chat.R.id.anim_liked);
        likedAnim = (AnimationDrawable) likedAnimView.getBackground();

        ImageView clickAnimView = (ImageView) findViewById(com.alrato.chat.R.id.anim_click);
        clickAnim = (AnimationDrawable) clickAnimView.getBackground();

        findViewById(com.alrato.chat.R.id.click_serial).setOnClickListener(this);
        findViewById(com.alrato.chat.R.id.click_reward).setOnClickListener(this);
        findViewById(com.alrato.chat.R.id.click_like).setOnClickListener(this);
        findViewById(com.alrato.chat.R.id.click_comment).setOnClickListener(this);

        authorAvatar = (ECustomImageView) findViewById(com.alrato.chat.R.id.author_avatar);

        int titleHeight = getResources()
                .getDimensionPixelOffset(com.alrato.chat.R.dimen.app_title_bar_height_big);
        // Passed with the title height to the refresh layout; both are in pixels.
        int pullEndOffset = ScreenUtil.dip2px(94);
        refreshLayout = (SwipeRefreshLayout) findViewById(com.alrato.chat.R.id.swipe_layout);
        refreshLayout.a(titleHeight, pullEndOffset);
        StoryUtils.applyThemeColor(refreshLayout);

        recyclerView = (RecyclerView) findViewById(com.alrato.chat.R.id.list);

        recyclerView.a(new ReviewTouchListener(this));

        titleBar = findViewById(com.alrato.chat.R.id.title_bar);
        // Built with the title bar and its height, and also added to the list.
        titleBarHelper = new LoadMoreAdapter(
                titleBar,
                titleHeight,
                null,
                0,
                null);
        recyclerView.a(titleBarHelper);

        layoutManager = new SmoothLinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL,
                false);
        layoutManager.setDuration(300);
        recyclerView.setLayoutManager(layoutManager);

        //状态显示
        loadingView = (LoadingView) findViewById(com.alrato.chat.R.id.loadingHint);
        loadingView.setOnClickListener(new ViewClickListener(this));

        progressBarBg = findViewById(com.alrato.chat.R.id.progress_bar_bg);
        progressBar = findViewById(com.alrato.chat.R.id.progress_bar);
        //放到屏幕外面
        progressBar.setTranslationX(-ScreenUtil.screenMin);

        commentInput = findViewById(com.alrato.chat.R.id.comment_input);
        commentEdit = (EditText) findViewById(com.alrato.chat.R.id.et_comment);

        commentCountView = (TextView) findViewById(com.alrato.chat.R.id.comment_count);
        likeCountView = (TextView) findViewById(com.alrato.chat.R.id.like_count);
        likeImage = (ImageView) findViewById(com.alrato.chat.R.id.like_img);

        bubbleView = (DivergeView) findViewById(com.alrato.chat.R.id.bubble_view);
        bubbleView.loadFlowerBitmap();

        flowerButton = findViewById(com.alrato.chat.R.id.iv_click_flower);
        flowerButton.setOnClickListener(this);
        flowerCountView = (TextView) findViewById(com.alrato.chat.R.id.tv_flower_count);
        flowerCountView.setOnClickListener(this);

        // feedListener must be attached before loadGroundMessages below sends the request.
        feedManager = new StorySerialNetUnit(activity);
        feedManager.setStoryListener(feedListener);
        messageStateLoader = new StoryApi(activity);
        String storyId = getIntent().getStringExtra("story_id");
        groundId = getIntent().getStringExtra("ground_id");
        messageId = getIntent().getStringExtra("message_id");
        if (!TextUtils.isEmpty(groundId)) {
            // When a story id is given, the local history decides the ground id as well as the
            // position. Either way a missing or zero index becomes -1, meaning nothing has been read.
            if (!TextUtils.isEmpty(storyId)) {
                // The history entry replaces the intent's ground id; a saved index of 0 becomes
                // -1, just like a missing one.
                ReadHistoryBean history = ReadHistoryTable.getInstance()
                        .getReadHistory(storyId, groundId);
                groundId = history.ground_id;
                currentPosition = history.ground_index > 0 ? history.ground_index : -1;
            } else {
                int groundIndex = ReadHistoryTable.getInstance()
                        .getGroundIndex(groundId);
                currentPosition = groundIndex > 0 ? groundIndex : -1;
            }
        }
        ELog.d(logTag, "本地记录的阅读位置", "ground_id:" + groundId, "currentPosition:" + currentPosition);
        // The load is started before EventBus registration and before the async skin apply.
        loadGroundMessages();
        EventBus.getDefault().register(this);
        SkinManager.getInstance().applySkinAsync(this);
    }

    /**
     * Clears handler tasks before saving, so no queued reveal changes currentPosition afterwards,
     * then stores the music setting only if a player exists.
     */
    @Override
    protected void onDestroy() {
        //语音停止
        if (CommentAudioControl.getInstance() != null) {
            CommentAudioControl.getInstance().stopAudio();
            CommentAudioControl.getInstance().destroySensor();
        }
        if (feedManager != null) {
            feedManager.cancelRequests(appContext);
        }
        handler5.removeCallbacksAndMessages(null);
        saveReadHistory();
        if (bgmPlayer != null) {
            SettingsManager.getInstance(appContext).setBgmAutoPlay(bgmEnabled);
            bgmPlayer.stop();
        }
        EventBus.getDefault().unregister(this);
        SkinManager.getInstance();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the tap area and the pause button both toggle playback but differ
        // in what a resume does.
        switch (v.getId()) {
            case com.alrato.chat.R.id.back:
                finish();
                break;
            case com.alrato.chat.R.id.author_layout:
                if (storyData.story.create_user_info.uid > 0) {
                    PeopleCardActivity.start(activity, storyData.story.create_user_info.uid);
                }
                break;
            case com.alrato.chat.R.id.tv_focus:
                // Follows or unfollows depending on the current relation, showing the progress
                // spinner until FollowCallback or UnfollowCallback handles the result; logged-out
                // users are sent to login.
                if (LoginUtil.isLoggedIn(activity)) {
                    if (!HostInfoBean
                            .hasFollowed(storyData.story.create_user_info.relation)) {
                        focusProgress.setVisibility(View.VISIBLE);
                        if (followManager == null) {
                            followManager = new FollowAndFanListUnit(activity);
                        }
                        followManager
                                .follow(String.valueOf(storyData.story.create_user_info.uid),
                                        new FollowCallback(ReviewActivity.this));
                    } else {
                        focusProgress.setVisibility(View.VISIBLE);
                        if (followManager == null) {
                            followManager = new FollowAndFanListUnit(activity);
                        }
                        followManager
                                .unfollow(String.valueOf(storyData.story.create_user_info.uid),
                                        new UnfollowCallback(ReviewActivity.this));
                    }
                } else {
                    LoginUtil.requestLogin(activity, activity.getString(com.alrato.chat.R.string.pleaseLogin));
                }
                break;
            case com.alrato.chat.R.id.share:
                // The panel is built once, with a music toggle only when the music URL is http;
                // the music button reflects downloading or playing at each opening.
                if (sharePanel == null) {
                    sharePanel = new ShareDialog(activity);
                    sharePanel.setStory(storyData, getHomeUrl());
                    sharePanel.setMusicListener(AudioPlayer
                            .isHttpUrl(storyData.story_ground.bgm)
                            ? new ToggleClickListener(ReviewActivity.this) : null);
                }
                String replyText = storyData
                        .getFirstTextMessage();
                sharePanel.updateMusicButton(bgmDownloading || isBgmPlaying());
                sharePanel.showShareWithText(
                        storyData.story.title,
                        replyText,
                        storyData.story.vertical_image,
                        ShareHelper.buildShareUrl(groundId),
                        storyData.story.create_user_info.nick_name,
                        storyData.copyInfo != null ? storyData.copyInfo.weibo_share : "");
                //停止动画播放
                pausePlayback();
                //关闭背景音乐引导
                if (hintBgm != null) {
                    hintBgm.setVisibility(View.GONE);
                    SettingsManager.getInstance(appContext).markBgmHintShown();
                }
                break;
            case com.alrato.chat.R.id.click_serial:
                StorySerialActivity.startFromGround(activity,
                        storyData.story.id,
                        storyData.story_ground.id,
                        storyData.story.title,
                        storyData.story.vertical_image);
                break;
            case com.alrato.chat.R.id.click_reward:
                if (LoginUtil.isLoggedIn(activity)) {
                    if (giftPackage == null) {
                        //未获取礼物列表
                        TaskExecutor.executeTask(
                                new LoadGiftPackageTask(this));
                    } else {
                        showRewardDialog();
                    }
                } else {
                    //未登录
                    LoginUtil.requestLogin(activity, activity.getString(com.alrato.chat.R.string.pleaseLogin));
                }
                break;
            case com.alrato.chat.R.id.click_pause:
                // Resume restarts timed playback at the next unread message.
                if (!playbackLocked) {
                    if (autoPlayActive) {
                        pausePlayback();
                    } else {
                        startAutoPlay(currentPosition + 1);
                    }
                }
                break;
            case com.alrato.chat.R.id.click_like:
                // Updates the UI first: the count moves by one and the icon switches before the
                // server answers. Adding a like also sends what 3 to handler5, and
                // LikeResponseCallback gets the requested state.
                if (storyData.story != null && storyData.story.create_user_info.uid != 0) {
                    if (likeManager == null) {
                        likeManager = new RewardApi(activity);
                        likeManager.setPendingRequests(activity.getVolleyRequests());
                    }
                    boolean like = !storyData.hasLiked();
                    showLikeCount(storyData.story_ground
                            .extra_info.ground_stat.prise_count + (like ? 1 : -1));
                    updateLikeIcon(like);
                    if (like) {
                        handler5.sendEmptyMessage(3);
                    }
                    likeManager.likeStory(storyData.story_ground.id,
                            like,
                            new LikeResponseCallback(ReviewActivity.this, like));
                } else {
                    CommonUtils.showToast(activity, com.alrato.chat.R.string.net_error);
                }
                break;
            case com.alrato.chat.R.id.click_comment:
                CommentActivity.start(activity, Long.valueOf(groundId),
                        storyData.story.create_user, storyData.
                                story_ground.extra_info.ground_stat.
                                ground_comment_count);
                break;
            case com.alrato.chat.R.id.click_layout:
                // An idle tap reveals the next message at once, and counts toward shownCount only
                // if playAt accepted it.
                if (!playbackLocked) {
                    if (autoPlayActive) {
                        pausePlayback();
                    } else {
                        if (playAt(currentPosition + 1, 0)) {
                            shownCount++;
                        }
                        //提示次数用完后隐藏提示动画
                        if (shownCount == previewCount) {
                            clickAnim.stop();
                            clickHint.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                break;
            case com.alrato.chat.R.id.iv_click_flower:
            case com.alrato.chat.R.id.tv_flower_count:
                // Sends a flower for the current ground when logged in; the result goes to
                // FlowerSendCallback.
                if (LoginUtil.isLoggedIn(activity)) {
                    if (likeManager == null) {
                        likeManager = new RewardApi(activity);
                        likeManager.setPendingRequests(activity.getVolleyRequests());
                    }
                    likeManager.sendFlower(Long.valueOf(groundId),
                            new FlowerSendCallback(this));
                } else {
                    LoginUtil.requestLogin(activity, activity.getResources().getString(com.alrato.chat.R.string.login_first));
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        stopBgm();
        pausePlayback();
        isPaused = true;
        handler5.postDelayed(new StopAudioRunnable(this), 500);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Resetting the counts drops pause requests that never got a matching resume, so they
        // don't keep the music silent after returning.
        super.onResume();
        isPaused = false;
        if (firstResume) {
            firstResume = false;
        } else {
            if (bgmEnabled) {
                playCounts = new int[2];
                startBgm();
            }
        }
    }

    /**
     * 消息评论数变更
     */
    public void onEvent(TimedText text) {
        ChatRoomMessageStateBean state = messageStates.get(text.text);
        if (state != null) {
            state.comment_sum = text.seconds;
        } else {
            state = new ChatRoomMessageStateBean();
            state.message_id = text.text;
            state.comment_sum = text.seconds;
            messageStates.put(text.text, state);
        }
        ReviewStoryAdapter adapter = messageAdapter;
        Iterator<HostMessageBean> iterator = adapter.getMessages().iterator();
        int index = 0;
        while (iterator.hasNext() && !iterator.next().id.equalsIgnoreCase(state.message_id)) {
            index++;
        }
        adapter.notifyItemChanged(index);
    }



    /**
     * Lets other screens close this one through EventBus; it goes through the overridden finish.
     */
    public void onEvent(FinishEvent event) {
        finish();
    }

    /**
     * 关注状态变更
     */
    public void onEvent(TimestampedText count) {
        // time is the user id and text the new relation. The fan count changes only on a real
        // switch between followed and not followed, then the label and the button are refreshed.
        if (storyData.story.create_user_info.uid == count.time) {
            //原先有关系的现在没有关系了
            if (StoryUtils.isFollowed(storyData.story.create_user_info.relation)
                    && !StoryUtils.isFollowed(count.text)) {
                storyData.story.create_user_info.fans_count -= 1;
            } else if (!StoryUtils.isFollowed(storyData.story.create_user_info.relation)
                    && StoryUtils.isFollowed(count.text)) {
                //原先没关系的现在有关系了
                storyData.story.create_user_info.fans_count += 1;
            }
            storyData.story.create_user_info.relation = count.text;
            fansCountView.setText(
                    "" + storyData.story.create_user_info.fans_count);
            updateFocusButton(count.text);
        }
    }

    /**
     * 剧情数据变更，重新请求剧情
     */
    public void onEvent(TimeHolder holder) {
        // Reloads only when the event names the ground shown here.
        if (groundId.equals(String.valueOf(holder.time))) {
            loadGroundMessages();
        }
    }

    /**
     * 解锁状态变更
     */
    public void onEvent(UnlockEvent event) {
        // Clears the lock locally. With nothing shown yet playback starts from the beginning;
        // otherwise the play icon is shown so the user resumes, and the updated story is cached.
        storyData.deblock_info.need_deblock = false;
        if (currentPosition < 0) {
            startAutoPlay(0);
        } else {
            updatePauseIcon(false);
        }
        feedManager.cacheStory(storyData);
    }

    /**
     * Redraws everything that depends on the theme (list rows, author border, background, like
     * icon) after a theme change; EventBus calls onEvent on the posting thread.
     */
    public void onEvent(LevelHolder holder) {
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
        updateAuthorInfo();
        //背景处理
        loadBackground();
        //皮肤变更点赞图标
        updateLikeIcon(storyData.hasLiked());
    }

    /**
     * EventBus calls this variant on the main thread, where the follow button is redrawn for the
     * current relation.
     */
    public void onEventMainThread(LevelHolder holder) {
        if (storyData != null) {
            updateFocusButton(storyData.story.create_user_info.relation);
        }
    }
}
