/*
 * Runs the screen for one live story ground backed by a chat room, for either the ground's creator
 * (host mode) or a viewer (audience mode). onCreate reads the ids and an optional JSON header
 * snapshot from the intent, pre-fills the header from that snapshot, and then requests the story
 * by ground id or by story id. onStoryLoaded takes a loaded response and picks the mode from the
 * ground's creator. It then builds the command handler, the chat-room presenter, the container and
 * both panels, starts a one-second countdown timer and binds the room service. Incoming chat-room
 * batches go to the message panel, and command attachments from this room go to
 * groundPresenter.handleCommand, while the listener callbacks update the header, gifts, praise and
 * background. groundPresenter.storyResponse, roomMode and the two panels are shared by nearly
 * every handler, so most of them depend on onStoryLoaded having run first.
 */
package com.alrato.chat.ui.story;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.BiBiApplication;
import com.alrato.chat.R;
import com.alrato.chat.holder.ChatMessageEvent;
import com.alrato.chat.holder.EmptyMarkerK;
import com.alrato.chat.holder.LevelHolder;
import com.alrato.chat.holder.TimeRange;
import com.alrato.chat.exposure.SkinManager;
import com.alrato.chat.model.ChatRoomHostInputCmdBean;
import com.alrato.chat.model.ChatRoomMessageDeleteCmdBean;
import com.alrato.chat.model.ChatRoomMessageUpdateCmdBean;
import com.alrato.chat.model.CommentDelCmdBean;
import com.alrato.chat.model.EarningChangeCmdBean;
import com.alrato.chat.model.FeedItemBean;
import com.alrato.chat.model.GiftMsgBean;
import com.alrato.chat.model.HostInfoBean;
import com.alrato.chat.model.StoryCommentCmdBean;
import com.alrato.chat.model.StoryFieldBean;
import com.alrato.chat.model.StoryGroundEndBean;
import com.alrato.chat.model.StoryGroundTransBean;
import com.alrato.chat.model.StoryPraiseCmdBean;
import com.alrato.chat.model.StoryRoleBean;
import com.alrato.chat.model.result.GiftPackageBean;
import com.alrato.chat.model.result.StoryResponseBean;
import com.alrato.chat.service.BBService;
import com.alrato.chat.service.RoomServiceBinder;
import com.alrato.chat.storage.KvCacheTable;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.ELoadingActivity;
import com.alrato.chat.ui.base.LoadingView;
import com.alrato.chat.ui.base.OledTextView;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.dialog.AudienceFirstLiveDialog;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.base.dialog.FirstLiveDirectDialog;
import com.alrato.chat.ui.base.dialog.LoadingDialog;
import com.alrato.chat.ui.base.dialog.ShareDialog;
import com.alrato.chat.ui.base.dialog.ShareResultListener;
import com.alrato.chat.ui.base.dialog.StoryActionListener;
import com.alrato.chat.ui.base.image.ECustomImageView;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.ui.base.image.ImageOptions;
import com.alrato.chat.ui.base.picker.model.PickedPhoto;
import com.alrato.chat.ui.base.userinfo.PeopleCardActivity;
import com.alrato.chat.ui.bb.attachment.CommandAttachment;
import com.alrato.chat.ui.event.EventInfo;
import com.alrato.chat.ui.live.helper.RoomMode;
import com.alrato.chat.ui.bb.request.StartupInfoApi;
import com.alrato.chat.ui.daily.ReviewActivity;
import com.alrato.chat.ui.daily.StorySerialActivity;
import com.alrato.chat.ui.gift.GiftAnimator;
import com.alrato.chat.ui.gift.GiftCallback;
import com.alrato.chat.ui.gift.GiftFrameLayout;
import com.alrato.chat.ui.gift.GiftItem;
import com.alrato.chat.ui.mine.account.FollowAndFanListUnit;
import com.alrato.chat.ui.story.adapter.StoryApi;
import com.alrato.chat.ui.story.comment.CommentAudioControl;
import com.alrato.chat.ui.story.command.StoryCommandHandler;
import com.alrato.chat.ui.story.message.StoryMessageUtil;
import com.alrato.chat.ui.story.view.DivergeView;
import com.alrato.chat.ui.story.view.StoryHostMessagePanel;
import com.alrato.chat.ui.story.view.StoryHostPanel;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;
import com.alrato.chat.uikit.session.module.Container;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.LoginUtil;
import com.alrato.chat.util.ShareHelper;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import de.greenrobot.event.EventBus;

/**
 * 直播
 */
public class StoryGroundActivity extends ELoadingActivity implements View
        .OnClickListener, ChatRoomMessageListener, StoryEventListener2 {
    // Extras
    long storyId;
    /**
     * Chat-room id, first from the ROOM_ID extra and then replaced by story_ground.room_id on
     * load; it keys chatContainer and is passed to unregister and logout in onDestroy.
     */
    long roomId;
    /**
     * Ground id from the GROUND_ID extra, or 0 when absent; a value above 0 makes onCreate load by
     * ground rather than by story, and onStoryLoaded overwrites it with the server's value.
     */
    long groundId;
    /**
     * Header snapshot parsed from the Ground_info JSON extra, used only to show the title, creator
     * name and avatar while the real story is still loading.
     */
    private StoryGroundTransBean groundTrans;

    /**
     * Created anew on each onStoryLoaded call and null until then, which is why onBackPressed and
     * several click cases test it before use; its storyResponse and isHost fields are the shared
     * story state.
     */
    StoryCommandHandler groundPresenter;
    /**
     * Built once, on the first onStoryLoaded, and registered with EventBus there; onDestroy
     * releases it, unregisters it and saves its message cache.
     */
    protected StoryHostMessagePanel hostMessageView;
    /**
     * Built once on the first load; later loads only hand it the new chatContainer, so its
     * EventBus registration and share listener are kept.
     */
    protected StoryHostPanel storyActionView;
    private RecyclerView messageListView;
    // View
    private ImageView moreButton;
    /**
     * Story background; onStoryLoaded, the LevelHolder event and the picked-photo result set its
     * alpha or image, and its alpha is 0.1 while the dim setting is on.
     */
    ENetImageView backgroundImage;
    private ECustomImageView creatorAvatar;
    private TextView creatorNameText;
    TextView followButton;
    TextView titleText;
    TextView playerSumText;
    private TextView gainText;
    /**
     * Shows the remaining time: first set from ground_counter_time_mills, and made invisible when
     * the ground ends.
     */
    OledTextView countdownText;
    /**
     * Crown icons that line up, by index, with the first three avatar slots in playersLayout.
     */
    private LinearLayout crownsLayout;
    private LinearLayout playersLayout;
    View followTipView;
    DivergeView bubbleView;
    LoadingDialog progressDialog;
    /**
     * Created on the first tap of the players row and reused, so it keeps the total earning it was
     * built with.
     */
    private AudienceDialog playersDialog;
    /**
     * Created on the first share request; the story and home URL are set only at that moment.
     */
    private ShareDialog shareDialog;
    LoadingView loadingView;

    // Data
    public GiftAnimator giftAnimator;
    /**
     * Gift id to gift definition. onGiftReceived fills it lazily from the cached package; it is
     * also handed to StoryHostPanel, possibly while still null.
     */
    HashMap<Long, GiftPackageBean.GiftBean> giftCache;
    /**
     * Starts as HOST_MODE and is fixed by onStoryLoaded by comparing the ground's creator with the
     * logged-in user id.
     */
    RoomMode roomMode = RoomMode.HOST_MODE;

    StoryRoomPresenter chatRoomPresenter;
    /**
     * Room service handle; this class never assigns it, and onEventMainThread checks it for null
     * before re-login.
     */
    RoomServiceBinder userService;
    /**
     * Gates the unregister, logout and unbind calls in onDestroy; this class never sets it.
     */
    boolean serviceBound;
    /**
     * Run by countdownTimer every 1000 ms after a 1000 ms delay, scheduled the first time
     * onStoryLoaded finds no timer.
     */
    TimerTask refreshTask = new GroundTimerTask(this);
    Timer countdownTimer;
    /**
     * Chat-room session for roomId; onMessagesReceived compares each message's session type and id
     * against it to pick out this room's commands.
     */
    Container chatContainer;
    String sessionKey;
    /**
     * Holds message batches that arrive while groundPresenter has no story response; the next
     * batch after the response exists drains it in arrival order.
     */
    ArrayList<ChatRoomMessage> pendingMessages = new ArrayList<ChatRoomMessage>();

    /**
     * Connection object passed to bindService in onStoryLoaded and to unbindService in onDestroy.
     */
    ServiceConnection serviceConnection = new StoryServiceConnection(this);
    private ShareResultListener shareListener = new StoryPickCallbackImpl(this);
    public GiftCallback giftCallback = new GiftSelectForwarder(this);


    /**
     * Below one million the raw count is shown with the unit string, e.g. 999999 becomes "999999"
     * plus the unit; from 1000000 upward the value is narrowed to int and shortened by
     * CommonUtils.formatCount.
     */
    private void updateGain(long earning) {
        if (earning < 1000000) {
            gainText.setText(earning + appContext.getString(R.string.bibi_bean));
        } else {
            gainText.setText(CommonUtils.formatCount(appContext, (int) earning) + appContext
                    .getString(R.string
                            .bibi_bean));
        }
    }

    /**
     * Opens a ground from a feed item: it passes only the ground id, room id and header snapshot,
     * with no STORY_ID, so onCreate loads by ground id whenever ground_id is above 0.
     */
    public static void start(Activity context, FeedItemBean operation) {
        Intent intent = new Intent();
        intent.setClass(context, StoryGroundActivity.class);
        intent.putExtra("GROUND_ID", operation.ground_id);
        intent.putExtra("ROOM_ID", operation.room_id);
        intent.putExtra("Ground_info",
                JSON.toJSON(operation.generateStoryTrans()).toString());
        context.startActivity(intent);
    }

    /**
     * Opens a ground from a story field: it also passes STORY_ID, but onCreate still prefers the
     * ground id when that is above 0, and only falls back to the story id otherwise.
     */
    public static void startFromField(Activity context, StoryFieldBean operation) {
        Intent intent = new Intent();
        intent.setClass(context, StoryGroundActivity.class);
        intent.putExtra("STORY_ID", operation.story.id);
        intent.putExtra("GROUND_ID", operation.story_ground.id);
        intent.putExtra("ROOM_ID", operation.story_ground.room_id);
        intent.putExtra("Ground_info", JSON.toJSON(operation.generate()).toString());
        context.startActivity(intent);
    }

    /**
     * Applies a loaded story response: it overwrites the ids, fills the header, picks the mode and
     * builds or reuses the panels. The order matters, because refreshHostHeader reads
     * groundPresenter.storyResponse and storyActionView, so both must be set before it runs.
     */
    final void onStoryLoaded(StoryResponseBean response, StoryApi api) {
        groundId = response.data.story_ground.id;
        roomId = response.data.story_ground.room_id;
        storyId = response.data.story.id;
        // The title gets a chapter suffix taken from story_ground.no.
        titleText.setText(StoryUtils.withChapterSuffix(response.data.story.title,
                response.data.story_ground.no));
        // setCompoundDrawables draws nothing without bounds, so each drawable is given its
        // intrinsic minimum size first.
        Drawable logo = activity.getResources().getDrawable(R.drawable.icon_story_logo);
        logo.setBounds(0, 0, logo.getMinimumWidth(), logo.getMinimumHeight());
        // Chapter numbers 1 and below show only the logo; chapter 2 onward also shows a pull-down
        // arrow on the right of the title.
        if (response.data.story_ground.no <= 1) {
            titleText.setCompoundDrawables(logo, null, null, null);
        } else {
            Drawable pulldown = activity.getResources().getDrawable(R.drawable
                    .icon_story_pulldown);
            pulldown.setBounds(0, 0, pulldown.getMinimumWidth(), pulldown.getMinimumHeight());
            titleText.setCompoundDrawables(logo, null, pulldown, null);
        }
        updateGain(response.data.story_ground.extra_info.ground_stat.total_earning);
        playerSumText.setText(String.format(appContext.getString(R.string.player_sum),
                response.data.story_ground.extra_info.ground_stat.player_sum));
        // Mode is decided by comparing the ground's create_user with the stored user id; anyone
        // else, including a logged-out user, gets audience mode.
        if (response.data.story_ground.create_user == UserInfoStore.getInstance(appContext)
                .getUserIdAsLong()) {
            roomMode = RoomMode.HOST_MODE;
        } else {
            roomMode = RoomMode.AUDIENCE_MODE;
        }
        groundPresenter = new StoryCommandHandler(activity, this, groundId);
        groundPresenter.storyResponse = response;
        // isHost is set here to true exactly when this user created the ground. The rest of
        // this class uses it as the host check: sharing, leaving, background updates, the blank
        // message and the multi-action button.
        groundPresenter.isHost = roomMode == RoomMode.HOST_MODE;
        if (roomMode.equals(RoomMode.HOST_MODE)) {
            setAudienceMode(false);
            // Each first-time guide shows at most once per install: the flag is saved before the
            // dialog opens, so it is not repeated even if the dialog is dismissed at once.
            if (!SettingsManager.getInstance(appContext).isHostGuideShown()) {
                SettingsManager.getInstance(appContext).setHostGuideShown();
                new FirstLiveDirectDialog(activity).show();
            }
        } else {
            setAudienceMode(true);
            if (!SettingsManager.getInstance(appContext).isAudienceGuideShown()) {
                SettingsManager.getInstance(appContext).setAudienceGuideShown();
                new AudienceFirstLiveDialog(activity).show();
            }
        }
        // The presenter receives this activity as both message listener and story event listener,
        // which is how the on* callbacks below are reached.
        chatRoomPresenter = new StoryRoomPresenter(this, groundPresenter, this, roomId, groundId);
        chatRoomPresenter.setMode(roomMode);
        chatContainer = new Container(activity, String.valueOf(roomId), SessionTypeEnum.ChatRoom,
                chatRoomPresenter);
        // The null checks keep a second load from creating a second panel and registering it with
        // EventBus twice.
        if (hostMessageView == null) {
            hostMessageView = new StoryHostMessagePanel(chatContainer,
                    findViewById(R.id.layout_host_message), groundPresenter, sessionKey);
            EventBus.getDefault().register(hostMessageView);
        }
        if (storyActionView == null) {
            storyActionView = new StoryHostPanel(chatContainer, groundPresenter,
                    findViewById(R.id.layout_root), activity.findViewById(R.id.layout_play_audio),
                    giftCache);
            storyActionView.setShareListener(new BackgroundChangeListener(this));
            EventBus.getDefault().register(storyActionView);
        } else {
            storyActionView.setContainer(chatContainer);
        }
        chatRoomPresenter.setRoomView(storyActionView);
        refreshHostHeader();
        bubbleView.setVisibility(View.VISIBLE);
        refreshHostHeader();
        // The timer starts only once. Its first text comes from the millisecond counter divided by
        // 1000 with integer division: for example, 90500 ms gives 90 seconds, which formatDuration
        // then formats.
        if (countdownTimer == null) {
            countdownText.setVisibility(View.VISIBLE);
            countdownTimer = new Timer();
            countdownText.setText(CommonUtils.formatDuration((int) (groundPresenter.storyResponse
                    .data.story_ground.extra_info.ground_counter_time_mills / 1000)));
            countdownTimer.schedule(refreshTask, 1000, 1000);
        }
        groundPresenter.storyResponse = response;
        // BIND_AUTO_CREATE creates BBService if it is not already running; the matching unbind
        // happens in onDestroy only when serviceBound is set.
        activity.bindService(new Intent(activity, BBService.class), serviceConnection,
                BIND_AUTO_CREATE);
        SkinManager.getInstance().applySkinAsync(activity);
        backgroundImage.loadUrlWithPlaceholder(response.data.story_ground.background_image,
                R.drawable.trans);
        // The background dim setting is read on every load; the LevelHolder event handler repeats
        // the same alpha choice when it changes.
        if (SettingsManager.getInstance(appContext).isBackgroundDimmed()) {
            backgroundImage.setAlpha(0.1f);
        } else {
            backgroundImage.setAlpha(1.0f);
        }
        // Logged in as the story's creator, or already following it (relation FOLLOW or BOTH),
        // hides the follow button. Logged out always shows it, so a tap leads to the login prompt
        // in onClick.
        if (LoginUtil.isLoggedIn(appContext)) {
            if (UserInfoStore.getInstance(appContext).getUserIdAsLong() == response.data.story
                    .create_user) {
                followButton.setVisibility(View.GONE);
            } else if (!"FOLLOW".equals(response.data.story.create_user_info.relation)
                    && !"BOTH".equals(response.data.story.create_user_info.relation)) {
                followButton.setVisibility(View.VISIBLE);
                // The follow tip appears only while the setting still allows it; tapping follow or
                // the tip itself hides it and, for follow, records that it was shown.
                if (SettingsManager.getInstance(appContext).shouldShowFollowTip()) {
                    followTipView.setVisibility(View.VISIBLE);
                    // HideViewTask hides the tip 10000 ms after it is shown.
                    getHandler().postDelayed(new HideViewTask(this), 10000);
                }
            } else {
                followButton.setVisibility(View.GONE);
            }
        } else {
            followButton.setVisibility(View.VISIBLE);
        }
        // Recent supporters are requested through the same StoryApi instance that delivered this
        // response.
        api.getRecentSupporters(groundId, new AudienceResponseListener(this));
    }

    /**
     * Returns true when the response is unusable or the ground is no longer underway;
     * in both cases the activity is finished.
     */
    final boolean checkGroundClosed(StoryResponseBean response) {
        // Starts as closed so that a null or incomplete response, or one whose ground id is 0 or
        // less, returns true after the toast and finish.
        boolean closed = true;
        if (response != null && response.data != null && response.data.story_ground != null
                && response.data.story_ground.id > 0) {
            // Only status 1000 leads on to the ground-status check; any other status returns false
            // with nothing launched.
            if (response.status == 1000) {
                // The compare ignores case, so "underway" also counts as live; any other status
                // opens the review screen and returns true.
                if (!response.data.story_ground.status.equalsIgnoreCase("UNDERWAY")) {
                    // A MESSAGE_ID that came with this screen's intent is passed on, so the review
                    // screen can open at that message.
                    if (getIntent().hasExtra("MESSAGE_ID")) {
                        ReviewActivity.launchByMessage(activity,
                                String.valueOf(response.data.story_ground.id),
                                getIntent().getStringExtra("MESSAGE_ID"));
                    } else {
                        ReviewActivity.launchByGround(activity,
                                String.valueOf(response.data.story_ground.id));
                    }
                    finish();
                } else {
                    closed = false;
                }
            } else {
                closed = false;
            }
        } else {
            CommonUtils.showToast(activity, R.string.data_error);
            finish();
        }
        return closed;
    }

    final void loadByStoryId() {
        // The request is added to this activity's pending request list from getVolleyRequests, and
        // the same api object is handed to the callback.
        StoryApi inter = new StoryApi(appContext);
        inter.setPendingRequests(getVolleyRequests());
        inter.getStory(storyId, new StoryLoadCallback(this, inter));
    }

    final void loadByGroundId() {
        // Same as loadByStoryId, but it requests the story by ground id through getCommonStory.
        StoryApi inter = new StoryApi(appContext);
        inter.setPendingRequests(getVolleyRequests());
        inter.getCommonStory(groundId, new StoryResponseListener(this, inter));
    }

    /**
     * Redraws the creator block and applies the mode-specific layout. Precondition:
     * groundPresenter.storyResponse and storyActionView are non-null, as they are when
     * onStoryLoaded calls this.
     */
    final void refreshHostHeader() {
        if (groundPresenter.storyResponse.data.story.create_user_info != null) {
            HostInfoBean me = groundPresenter.storyResponse.data.story.create_user_info;
            creatorAvatar.loadUrl(me.avatar);
            // VIP-created accounts get a 2-wide gold border; all others get a transparent border
            // of width 0, which also clears a border left from an earlier call.
            if (me.isVipCreated()) {
                creatorAvatar.setBorder(getResources().getColor(R.color.vip_gold_color), 2);
            } else {
                creatorAvatar.setBorder(getResources().getColor(R.color.transparent), 0);
            }
            creatorNameText.setText(me.nick_name);
        }
        // The cast requires bubbleView's parent to be a RelativeLayout; only the bottom margin
        // changes, and it is set from a host or an audience dimension.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bubbleView
                .getLayoutParams();
        // In host mode the follow button is always hidden, because the host is the creator; the
        // host also gets the round "more" icon, the roles and the host input.
        if (roomMode == RoomMode.HOST_MODE) {
            followButton.setVisibility(View.GONE);
            moreButton.setImageResource(R.drawable.icon_story_more_round);
            storyActionView.showRoles();
            storyActionView.showHostInput(true);
            params.setMargins(params.leftMargin, params.topMargin,
                    params.rightMargin,
                    appContext.getResources()
                            .getDimensionPixelSize(R
                                    .dimen.bubble_margin_bottom4host));
        } else {
            moreButton.setImageResource(R.drawable.icon_story_cancle_light);
            storyActionView.hideRoles();
            storyActionView.showHostInput(false);
            params.setMargins(params.leftMargin, params.topMargin,
                    params.rightMargin,
                    appContext.getResources()
                            .getDimensionPixelSize(R
                                    .dimen.bubble_margin_bottom4audience));
        }
        bubbleView.setLayoutParams(params);
    }

    /**
     * The audience get the row of like, share and gift buttons; the host gets the input row.
     */
    final void setAudienceMode(boolean audience) {
        findViewById(R.id.ll_audience_container).setVisibility(audience ? View.VISIBLE : View.GONE);
        findViewById(R.id.vg_host_input_container).setVisibility(audience ? View.GONE : View.VISIBLE);
    }

    private void showLeaveDialog() {
        // The positive button ends the story through EndStoryClickListener; the negative one
        // leaves for now through LeaveDialogListener, wrapped in StoryCloseListener.
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitle(R.string.warning);
        dialog.setMessageRes(R.string.host_leave_warming);
        dialog.setPositiveButtonRes(R.string.direct_end, new EndStoryClickListener(this));
        dialog.setNegativeButtonRes(R.string.leave_temp, new StoryCloseListener(new LeaveDialogListener(this)));
        dialog.show();
    }

    final void showShareDialog() {
        // Nothing is shared before a story response exists, since every share field comes from it.
        if (groundPresenter == null || groundPresenter.storyResponse == null) {
            return;
        }
        if (shareDialog == null) {
            shareDialog = new ShareDialog(activity);
            shareDialog.setStory(groundPresenter.storyResponse.data, getHomeUrl());
            shareDialog.setShareResultListener(shareListener);
        }
        // Only the host gets a story action listener on the share dialog. Casting null picks the
        // StoryActionListener overload of the setter.
        if (groundPresenter.isHost) {
            shareDialog.setStoryActionListener(new LeaveDialogListener(this));
            if (groundPresenter.storyResponse.data.story_ground.status == "FINISH") {
                shareDialog.hideEndStoryButton();
            }
        } else {
            shareDialog.setStoryActionListener((StoryActionListener) null);
        }
        // champion ends up as the text of the last non-host text message in
        // hostMessageView.messages, or stays empty if there is none.
        String champion = "";

        if (hostMessageView != null || hostMessageView.messages != null && hostMessageView
                .messages
                .size() > 0) {
            // Each matching message overwrites champion, so list order decides: for messages "a"
            // (role Alice) and then "b" (no role), the result is "b".
            for (ChatRoomMessage message : hostMessageView.messages) {
                if (message.getMsgType() == MsgTypeEnum.text && !StoryMessageUtil
                        .isHostMessage
                                (message)) {
                    champion = message.getContent();
                    Map<String, Object> remoteExtension = message.getRemoteExtension();
                    // The role extension is turned back into a string and parsed as JSON; a
                    // non-empty role name is prefixed with a full-width colon, giving, for
                    // example, "Alice：hello".
                    if (remoteExtension != null && remoteExtension.containsKey("role")) {
                        StoryRoleBean roleBean = JSON.parseObject(remoteExtension.get
                                ("role")
                                .toString(), StoryRoleBean.class);
                        if (!TextUtils.isEmpty(roleBean.name)) {
                            champion = roleBean.name + "：" + champion;
                        }
                    }

                }
            }
        }
        // The last argument is the weibo_share copy when copyInfo exists, otherwise an empty
        // string.
        shareDialog.showLiveShare(groundPresenter.storyResponse.data.story.title,
                champion,
                groundPresenter.storyResponse.data.story.vertical_image,
                ShareHelper.buildShareUrl
                        ("" + groundId),
                groundPresenter.storyResponse.data.story.create_user_info.nick_name,
                groundPresenter.storyResponse.data.copyInfo != null ?
                        groundPresenter.storyResponse.data.copyInfo
                                .weibo_share
                        : "");
    }

    /**
     * Writes the player sum from the stored response again; the count is not fetched, so it shows
     * the figure from the last load.
     */
    @Override
    public final void onClear() {
        playerSumText.setText(String.format(appContext.getString(R.string.player_sum),
                groundPresenter.storyResponse.data.story_ground.extra_info.ground_stat
                        .player_sum));
    }

    /**
     * A zero inputStatus or a zero role id clears the host-typing indicator; anything else sets it
     * to this command. Nothing happens until the panel and its adapter exist.
     */
    @Override
    public final void onHostInput(ChatRoomHostInputCmdBean data) {
        if (hostMessageView != null) {
            if (hostMessageView.adapter != null) {
                if (data.inputStatus == 0) {
                    hostMessageView.adapter.setInputCmd(null);
                } else if (data.roleInfo.id == 0) {
                    hostMessageView.adapter.setInputCmd(null);
                } else {
                    hostMessageView.adapter.setInputCmd(data);
                }
            }
        }
    }

    /**
     * Removes the message by id from the host message list; this is skipped when the panel or its
     * adapter is missing.
     */
    @Override
    public final void onMessageDeleted(ChatRoomMessageDeleteCmdBean data) {
        if (hostMessageView != null) {
            if (hostMessageView.adapter != null) {
                hostMessageView.adapter.deleteMessage(data.msgId);
            }
        }
    }

    @Override
    public final void onMessageUpdated(ChatRoomMessageUpdateCmdBean data) {
        if (hostMessageView != null) {
            if (hostMessageView.adapter != null) {
                hostMessageView.adapter.updateMessage(data);
            }
        }
    }

    /**
     * Passes the deleted comment to the message panel, which owns the comment display.
     */
    @Override
    public final void onCommentDeleted(CommentDelCmdBean data) {
        if (hostMessageView != null) {
            hostMessageView.onCommentDeleted(data);
        }
    }

    /**
     * Fills up to three avatar slots from playerList; playersLayout and crownsLayout must each
     * have at least three children. For two players, slots 0 and 1 are shown and slot 2 and its
     * crown are hidden. Players past the third are ignored, and an empty list hides both rows.
     */
    @Override
    public final void onEarningChanged(EarningChangeCmdBean top) {
        updateGain(top.earning);
        if (top.playerList.size() <= 0) {
            playersLayout.setVisibility(View.GONE);
            crownsLayout.setVisibility(View.GONE);
        } else {
            playersLayout.setVisibility(View.VISIBLE);
            crownsLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < 3; ++i) {
                if (i < top.playerList.size()) {
                    EarningChangeCmdBean.PlayerBean playerBean = top.playerList.get(i);
                    ECustomImageView item = (ECustomImageView) playersLayout
                            .getChildAt
                                    (i);
                    // A player with no avatar URL gets the default avatar drawable and keeps
                    // whatever border the slot already had.
                    if (!TextUtils.isEmpty(playerBean.avatar)) {
                        if (playerBean.membershipValid) {
                            item.setBorder(getResources().getColor(R.color.vip_gold_color), 2);
                        } else {
                            item.setBorder(getResources().getColor(R.color.transparent), 0);
                        }
                        item.loadUrlWithPlaceholder(playerBean.avatar, R.drawable
                                .story_message_avatar_light);
                    } else {
                        item.setImageResource(R.drawable.story_message_avatar_light);
                    }
                    item.setVisibility(View.VISIBLE);
                    // A slot's crown shows only when that player has sent at least one gift
                    // (giftSend above 0).
                    if (playerBean.giftSend > 0) {
                        crownsLayout.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        crownsLayout.getChildAt(i).setVisibility(View.GONE);
                    }
                } else {
                    crownsLayout.getChildAt(i).setVisibility(View.GONE);
                    playersLayout.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void onGiftReceived(GiftMsgBean gift) {
        long giftId = gift.giftId;
        // The cache is built once from the locally cached "GiftPackageBean" JSON, and it covers
        // only the entries of like_gift_list.
        if (giftCache == null) {
            giftCache = new HashMap<Long, GiftPackageBean.GiftBean>();
            GiftPackageBean package1 = JSON.parseObject(KvCacheTable.getInstance()
                    .getValue("GiftPackageBean"),
                    GiftPackageBean.class);
            for (GiftPackageBean.GiftBean giftBean : package1.like_gift_list) {
                giftCache.put(giftBean.id, giftBean);
            }
        }
        GiftPackageBean.GiftBean giftBean;
        if (giftCache.containsKey(giftId)) {
            giftBean = giftCache.get(giftId);
        } else {
            giftBean = null;
        }

        String giftName = giftBean.name;
        // A count of 0 or less is logged and treated as 1, so the animation always shows at least
        // one gift.
        if (gift.giftCount <= 0) {
            ELog.e("礼物数小于1   不正常！！！！！！！！！");
            gift.giftCount = 1;
        }
        // The item key joins gift id, sender uid and host uid with underscores, e.g. gift 12 from
        // uid 345 to uid 678 gives "12_345_678"; the item also carries the receive time.
        GiftItem item = new GiftItem(gift.giftId + "_" + gift.fromUser.uid + "_" + gift.toHost
                .uid,
                giftName, gift.giftCount, giftBean, "" + gift.fromUser.uid, gift.fromUser
                .nickName,
                gift.toHost.nickName, gift.fromUser.avatar, gift, System.currentTimeMillis());
        giftAnimator.enqueueGift(item);
    }

    @Override
    public final void onCommentReceived(StoryCommentCmdBean story) {
        hostMessageView.showDanmaku(story);
    }

    /**
     * Marks the ground finished in the shared response. Because of this, a later back press exits
     * the room instead of offering the leave dialog.
     */
    @Override
    public final void onGroundEnded(StoryGroundEndBean new_ground) {
        groundPresenter.storyResponse.data.story_ground.status = "FINISH";
        // Posts a TimeRange event for this ground and story id to whoever is subscribed on
        // EventBus.
        EventBus.getDefault().post(new TimeRange(groundId, storyId));
        if (hostMessageView != null) {
            hostMessageView.onGroundEnd(new_ground);
        }
        // Cancelling and nulling the timer stops refreshTask from updating the countdown.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        storyActionView.collapsePanels();
        storyActionView.hideBubble();
        findViewById(R.id.vg_host_input_container).setVisibility(View.GONE);
        findViewById(R.id.ll_audience_container).setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the countdown's space in the layout.
        countdownText.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onPraiseReceived(StoryPraiseCmdBean praise) {
        // The praise counter is updated for every praise, including the user's own.
        if (storyActionView != null) {
            storyActionView.setPraiseCount(praise.priseCount);
        }
        // The floating bubble is added only for praise from another user; a praise with no sender
        // adds none.
        if (praise.fromUser != null && praise.fromUser.uid != UserInfoStore.getInstance
                (appContext)
                .getUserIdAsLong()) {
            bubbleView.enqueueBitmap();
        }
    }

    @Override
    public final void onMessageReceived(ChatRoomMessage message) {
        // The host sees the message in the host panel list; the audience has it posted on EventBus
        // as a ChatMessageEvent and shown as a text danmaku.
        if (roomMode == RoomMode.HOST_MODE) {
            hostMessageView.onNewMessage(message);
        } else {
            EventBus.getDefault().post(new ChatMessageEvent(message));
            hostMessageView.showTextDanmaku(message.getContent());
        }
    }

    @Override
    public final void onTextReceived(String text) {
        // The text is used as a background image URL whenever this user is not the host, including
        // before groundPresenter exists; empty text resets the background to the transparent
        // drawable.
        if (groundPresenter == null || !groundPresenter.isHost) {
            if (TextUtils.isEmpty(text)) {
                backgroundImage.setImageResource(R.drawable.trans);
            } else {
                backgroundImage.loadUrlWithPlaceholder(text, R.drawable.trans);
            }
        }
    }

    @Override
    public final void onMessagesReceived(List<ChatRoomMessage> data) {
        ELog.d("收到消息");
        // Messages that arrive before the story response are held, so command handling never runs
        // without ground state.
        if (groundPresenter.storyResponse == null) {
            ELog.e("responseBean 还未初始化 暂时缓存起来");
            pendingMessages.addAll(data);
            return;
        } else {
            // Held messages go first: with held [a, b] and new data [c], data becomes [a, b, c].
            // The caller's list is rewritten in place, and the buffer is emptied.
            if (pendingMessages.size() > 0) {
                ELog.e("responseBean 已初始化 读取缓存的消息");
                pendingMessages.addAll(data);
                data.clear();
                data.addAll(pendingMessages);
                pendingMessages.clear();
            }
        }
        // Every message, commands included, goes to the panel before commands are handled.
        hostMessageView.onHostMessages(data);
        // 处理命令消息
        for (int i = data.size() - 1; i >= 0; --i) {
            EventInfo info = null;
            ChatRoomMessage message = data.get(i);
            // Only messages whose session type and id match this room's container count; commands
            // from any other session are skipped.
            boolean isIncomingMessage = message.getSessionType() == chatContainer.sessionType
                    && message.getSessionId() != null
                    && message.getSessionId().equals(chatContainer.roomId);
            if (isIncomingMessage && message.getAttachment() instanceof CommandAttachment) {
                CommandAttachment attachment = (CommandAttachment) message.getAttachment();
                ELog.d("Progress: " + attachment.commandType + "  " + attachment.commandData);
                String type = "";
                String commandType = attachment.commandType;
                String commandData = attachment.commandData;
                // An empty command type or a null payload is skipped. Known types are matched
                // ignoring case and turned into their upper-case name; unknown types leave type
                // empty, so no EventInfo is made.
                if (!TextUtils.isEmpty(commandType) && commandData != null) {
                    if (commandType != null) {
                        if (commandType.equalsIgnoreCase("GROUND_REFRESH")) {
                            type = "GROUND_REFRESH";
                        } else if (commandType.equalsIgnoreCase("GROUND_END")) {
                            type = "GROUND_END";
                        } else if (commandType.equalsIgnoreCase("GIFT_SEND")) {
                            type = "GIFT_SEND";
                        } else if (commandType.equalsIgnoreCase("HOST_MESSAGE_COMMENT")) {
                            type = "HOST_MESSAGE_COMMENT";
                        } else if (commandType.equalsIgnoreCase("GROUND_PRISE")) {
                            type = "GROUND_PRISE";
                        } else if (commandType.equalsIgnoreCase("COMMENT_DELETE")) {
                            type = "COMMENT_DELETE";
                        } else if (commandType.equalsIgnoreCase("LAST_GROUND_PLAYER")) {
                            type = "LAST_GROUND_PLAYER";
                        } else if (commandType.equalsIgnoreCase("HOST_MESSAGE_UPDATE")) {
                            type = "HOST_MESSAGE_UPDATE";
                        } else if (commandType.equalsIgnoreCase("HOST_MESSAGE_DELETE")) {
                            type = "HOST_MESSAGE_DELETE";
                        } else if (commandType.equalsIgnoreCase("HOST_INPUT")) {
                            type = "HOST_INPUT";
                        }
                    }
                    if (!TextUtils.isEmpty(type)) {
                        info = new EventInfo(type, commandData);
                    }
                    if (info != null) {
                        groundPresenter.handleCommand(info);
                    }
                }
            }
        }
    }


    @Override
    protected final boolean shouldTintStatusBar() {
        return false;
    }

    /**
     * Every finish() in this class, including those in checkGroundClosed, onCreate and the click
     * handlers, goes to exitApp instead of the default Activity finish.
     */
    @Override
    public void finish() {
        exitApp();
    }

    @Override
    public final String getHomeUrl() {
        // Once a ground id is known, the share URL is built from it; otherwise the base activity's
        // home URL is used.
        if (groundPresenter != null && groundPresenter.storyResponse.data.story_ground !=
                null &&
                groundPresenter
                        .storyResponse
                        .data
                        .story_ground.id > 0) {
            String url = ShareHelper.buildShareUrl(String.valueOf(groundPresenter
                            .storyResponse.data
                            .story_ground.id));
            ELog.d("LinkedME", "Review:" + url);
            return url;
        } else {
            return super.getHomeUrl();
        }
    }

    /**
     * Only a logged-in non-host sends anything here: a chat-room text message made of a single
     * space, sent through the chat-room presenter.
     */
    @Override
    public final void onStopped() {
        if (!groundPresenter.isHost && LoginUtil.isLoggedIn(appContext)) {
            ELog.d("自动发送空白消息");
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(chatContainer
                            .roomId,
                    " ");
            chatRoomPresenter.sendMessage(message);
        }
    }

    /**
     * Text used when sharing this ground.
     */
    public final String getShareContent() {
        return "给你看点有意思的东西 " + ShareHelper.buildShareUrl("" + groundId)
                + "（分享自@示例应用官微 ）";
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 3333 marks an audio message as listened, 111 sends a share message, 10010
        // and any unlisted code go to storyActionView, and 5555 applies a picked background.
        switch (requestCode) {
            case 3333:
                // The returned Uni_MsgId is matched against message uuids ignoring case; the first
                // match ends the loop, and an entry already marked true makes no change.
                if (hostMessageView != null && resultCode == RESULT_OK) {
                    // Mark the returned audio message as listened
                    int size = hostMessageView.messages.size();
                    String msgId = data.getStringExtra("Uni_MsgId");
                    for (int i = 0; i < size; i++) {
                        ChatRoomMessage message = hostMessageView.messages.get(i);
                        if (message != null && msgId.equalsIgnoreCase(message.getUuid())) {
                            if (hostMessageView.adapter.readStates.containsKey(message
                                    .getUuid())
                                    && hostMessageView.adapter.readStates.get(message
                                    .getUuid())) {
                                ELog.d("已经听过了");
                                return;
                            }
                            hostMessageView.adapter.readStates.put(message.getUuid(), true);
                            // The list index is mapped through toAdapterPosition before notifying,
                            // so adapter positions may differ from indexes in messages.
                            hostMessageView.adapter.notifyItemChanged(hostMessageView.adapter
                                    .toAdapterPosition(i));
                            return;
                        }
                    }
                    // Reached only when no message has the returned id.
                    ELog.e("未找到对应的音频:" + msgId);
                }
                break;
            case 111:
                // Only a non-host sends the returned content as a share message.
                if (resultCode == RESULT_OK && groundPresenter != null && !groundPresenter
                        .isHost) {
                    storyActionView.sendShareMessage(data.getStringExtra("content"));
                }
                break;
            case 10010:
                if (resultCode == RESULT_OK && storyActionView != null) {
                    storyActionView.handleActivityResult(requestCode, resultCode, data);
                }

                break;
            case 5555:
                if (resultCode == RESULT_OK) {
                    String filePath;
                    if (data.getExtras().containsKey("file_path")) {
                        filePath = data.getExtras().getString("file_path");
                    } else {
                        ArrayList<PickedPhoto> result = (ArrayList<PickedPhoto>) data.getExtras()
                                .getSerializable("photo_list");
                        if (result.size() > 0) {
                            filePath = result.get(0).getFilePath();
                        } else {
                            filePath = "";
                        }
                    }
                    // The picked file is shown at once and then sent as the story background
                    // through the chat-room manager, with the result going to
                    // BackgroundUpdateCallback.
                    backgroundImage.loadUrl("file:///" + filePath);
                    groundPresenter.chatRoomManager.setStoryBackground(groundId, filePath,
                            new BackgroundUpdateCallback(this));
                }
                break;
            default:
                if (storyActionView != null) {
                    storyActionView.handleActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Before a story has loaded there is nothing to leave, so back just finishes.
        if (groundPresenter == null) {
            finish();
            return;
        }
        // Back is consumed in order: first by an open action panel, then by the message panel, and
        // only if neither takes it is leaving considered.
        boolean handled = false;
        if (groundPresenter != null && groundPresenter.storyResponse != null) {
            if (storyActionView != null) {
                handled = storyActionView.collapsePanels();
            }
            if (!handled && hostMessageView != null) {
                handled = hostMessageView.onBackPressed();
            }
        }
        if (!handled) {
            // A host of a live (UNDERWAY) ground is asked to end the story or leave for now;
            // everyone else, and a host of a finished ground, exits the room directly.
            if (groundPresenter != null && groundPresenter.isHost && groundPresenter
                    .storyResponse !=
                    null) {
                if (groundPresenter.storyResponse.data.story_ground.status.equalsIgnoreCase
                        ("UNDERWAY")) {
                    showLeaveDialog();
                } else {
                    if (chatRoomPresenter != null) {
                        chatRoomPresenter.exitRoom();
                    }
                }
            } else {
                if (chatRoomPresenter != null) {
                    chatRoomPresenter.exitRoom();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Unlike the system back key, this button skips the message panel and calls finish
                // rather than exitRoom.
                if (groundPresenter != null && groundPresenter.isHost &&
                        groundPresenter.storyResponse != null &&
                        groundPresenter.storyResponse.data.story_ground.status
                                .equalsIgnoreCase
                                ("UNDERWAY")) {
                    showLeaveDialog();
                } else if (storyActionView == null || !storyActionView.collapsePanels()) {
                    // collapsePanels closes an open panel; the screen closes only when none was open
                    finish();
                }
                break;
            case R.id.tv_title_full:
                String title = "";
                String image = "";
                // Before the story loads, the serial screen opens with empty title and image
                // strings.
                if (groundPresenter != null && groundPresenter.storyResponse != null) {
                    title = groundPresenter.storyResponse.data.story.title;
                    image = groundPresenter.storyResponse.data.story.vertical_image;
                }
                StorySerialActivity.startFromGround(activity, storyId
                        , groundId, title, image);
                break;
            case R.id.iv_creater_avatar:
                if (groundPresenter != null && groundPresenter.storyResponse != null) {
                    PeopleCardActivity.start(activity, groundPresenter.storyResponse.data.story
                            .create_user);
                }
                break;
            case R.id.tv_follow:
                // A logged-out tap only shows the login tip and does nothing else.
                if (!LoginUtil.isLoggedIn(appContext)) {
                    LoginUtil.showLoginTip(activity, appContext.getString(R.string.pleaseLogin));
                    break;
                }
                // Following also hides the tip for good, and follows the story's creator by id,
                // with FollowCallback handling the result.
                SettingsManager.getInstance(appContext).setFollowTipShown();
                followTipView.setVisibility(View.GONE);
                new FollowAndFanListUnit(appContext).follow(String.valueOf(groundPresenter
                        .storyResponse.data.story.create_user), new FollowCallback
                        (this));
                break;
            case R.id.btn_multi_action:
                // The same button opens sharing for the host; for the audience, where it shows the
                // cancel icon, it closes the screen.
                if (groundPresenter != null && groundPresenter.isHost) {
                    showShareDialog();
                } else {
                    finish();
                }
                break;
            case R.id.ll_players:
                // The players dialog reads groundPresenter and the loaded response, so it needs a
                // loaded story.
                if (playersDialog == null) {
                    playersDialog = new AudienceDialog(chatContainer.activity,
                            groundPresenter.roomId,
                            groundPresenter.storyResponse.data.story_ground
                                    .extra_info.ground_stat.total_earning);
                }
                playersDialog.show();
                break;
            case R.id.iv_focus_author_tips:
                followTipView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_ground);
        // Missing extras read as 0; a GROUND_ID above 0 wins over STORY_ID when choosing which
        // load to run.
        storyId = getIntent().getLongExtra("STORY_ID", 0);
        roomId = getIntent().getLongExtra("ROOM_ID", 0);
        groundId = getIntent().getLongExtra("GROUND_ID", 0);
        // A chatroom link may name a message: the list scrolls to it and opens its comments.
        sessionKey = getIntent().getStringExtra("MESSAGE_ID");
        if (getIntent().hasExtra("Ground_info")) {
            String info = getIntent().getStringExtra("Ground_info");
            // An empty Ground_info string leaves groundTrans null, so the header waits for the
            // load.
            if (!TextUtils.isEmpty(info)) {
                groundTrans = JSON.parseObject(info, StoryGroundTransBean.class);
            }

        }
        ELog.e("init>>storyId:" + storyId + " roomId:" + roomId + " groundId:" + groundId);
        // When the application reports that it is not running, the startup info is requested
        // first, with the result going to GiftListResponseListener.
        if (!BiBiApplication.getInstance().running) {
            new StartupInfoApi(appContext).requestInitInfo(new GiftListResponseListener(this));
        }

        //礼物特效初始化
        GiftFrameLayout giftLayout1 = (GiftFrameLayout) findViewById(R.id.gift_layout1);
        GiftFrameLayout giftLayout2 = (GiftFrameLayout) findViewById(R.id.gift_layout2);
        // Gift animations are shared between two frame layouts and report back through
        // giftCallback.
        giftAnimator = new GiftAnimator(giftLayout1, giftLayout2, giftCallback);

        backgroundImage = (ENetImageView) findViewById(R.id.iv_story_bg);
        progressDialog = new LoadingDialog(activity);
        bubbleView = (DivergeView) findViewById(R.id.bubble_view);
        bubbleView.loadGoodBitmaps();
        loadingView = (LoadingView) findViewById(R.id.loading);
        // The loading view is placed at the bottom only when the stored loading style is 1.
        loadingView.setBottomFlag((SettingsManager.getInstance
                (appContext).getLoadingStyle() == 1));
        loadingView.showLoading();
        loadingView.setOnClickListener(new PlayClickListener(this));
        moreButton = (ImageView) findViewById(R.id.btn_multi_action);
        moreButton.setOnClickListener(this);
        followButton = (TextView) findViewById(R.id.tv_follow);
        followButton.setOnClickListener(this);
        creatorAvatar = (ECustomImageView) findViewById(R.id.iv_creater_avatar);
        creatorAvatar.setOnClickListener(this);
        creatorAvatar.setShapeType(ImageOptions.CIRCLE);
        followTipView = findViewById(R.id.iv_focus_author_tips);
        followTipView.setOnClickListener(this);
        creatorNameText = (TextView) findViewById(R.id.tv_name);
        // The name and title widths leave room for the other header controls: screen width minus
        // 300 dp for the name and minus 120 dp for the title.
        creatorNameText.setMaxWidth(ScreenUtil.screenWidth - CommonUtils.dpToPx(appContext,
                300f));
        gainText = (TextView) findViewById(R.id.tv_gain);
        playerSumText = (TextView) findViewById(R.id.tv_player_sum);
        titleText = (TextView) findViewById(R.id.tv_title_full);
        titleText.setOnClickListener(this);
        titleText.setMaxWidth(ScreenUtil.screenWidth - CommonUtils.dpToPx(appContext,
                120f));
        countdownText = (OledTextView) findViewById(R.id.tv_time_count_down);
        playersLayout = (LinearLayout) findViewById(R.id.ll_players);
        playersLayout.setOnClickListener(this);
        crownsLayout = (LinearLayout) findViewById(R.id.ll_crowns);

        // Only a valid snapshot pre-fills the header; if it names the current user as creator, the
        // follow button is hidden and the host "more" icon is shown.
        if (groundTrans != null && groundTrans.isValid()) {
            if (groundTrans.creater_uid == UserInfoStore.getInstance(appContext)
                    .getUserIdAsLong
                            ()) {
                followButton.setVisibility(View.GONE);
                moreButton.setImageResource(R.drawable.icon_story_more_round);
            } else {
                moreButton.setImageResource(R.drawable.icon_story_cancle_light);
            }
            creatorAvatar.loadUrl(groundTrans.creater_avatar);
            creatorNameText.setText(groundTrans.creater_nick);
            titleText.setText(groundTrans.title);
        }
        messageListView = (RecyclerView) findViewById(R.id.hostMessageListView);
        messageListView.setOnTouchListener(new GroundTouchListener(this));

        // Registering before the load means EventBus events can reach this activity from the
        // start.
        EventBus.getDefault().register(this);

        // With neither id above 0 the screen closes with a data-error toast, and the skin step is
        // skipped.
        if (groundId > 0) {
            loadByGroundId();
        } else if (storyId > 0) {
            loadByStoryId();
        } else {
            finish();
            CommonUtils.showToast(appContext, R.string.data_error);
            return;
        }
        SkinManager.getInstance().applySkinAsync(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each EventBus registration made in onCreate and onStoryLoaded is undone here; the
        // message panel is released before it is unregistered.
        EventBus.getDefault().unregister(this);
        if (storyActionView != null) {
            EventBus.getDefault().unregister(storyActionView);
        }
        if (hostMessageView != null) {
            hostMessageView.release();
        }
        if (hostMessageView != null) {
            EventBus.getDefault().unregister(hostMessageView);
        }
        // With the service bound, the room is unregistered and logged out before unbinding, and
        // the message panel saves its message cache.
        if (serviceBound) {
            userService.unregister(roomId);
            userService.logout(roomId);
            unbindService(serviceConnection);
            hostMessageView.saveMessageCache();
        }
        // Cancelling the timer stops refreshTask once the activity is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Reapplies the dim setting when a LevelHolder event arrives; EventBus's onEvent runs on the
     * posting thread.
     */
    public void onEvent(LevelHolder emptyM) {
        if (backgroundImage != null) {
            if (SettingsManager.getInstance(appContext).isBackgroundDimmed()) {
                backgroundImage.setAlpha(0.1f);
            } else {
                backgroundImage.setAlpha(1.0f);
            }

        }
    }

    /**
     * onEventMainThread runs on the main thread; it asks the room service to log in again, if the
     * service is known.
     */
    public void onEventMainThread(EmptyMarkerK emptyMarkerK) {
        if (userService != null) {
            userService.reLogin();
        }
    }

    @Override
    protected void onPause() {
        // Danmaku is paused and the comment audio sensor released before the base pause; onResume
        // restores both after the base resume.
        if (hostMessageView != null)
            hostMessageView.pauseDanmaku();
        CommentAudioControl.getOrCreateInstance(appContext).destroySensor();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hostMessageView != null)
            hostMessageView.resumeDanmaku();
        CommentAudioControl.getOrCreateInstance(appContext).initSensor();
    }
}
