/*
 * Drives the bottom control bar of a story chat room: role chips, text and voice input, an action
 * panel, likes, gifts, sharing, theme switching and live-reminder subscription. The constructor
 * binds views through initViews, and taps on the bound buttons arrive in onClick, which sends
 * chat-room messages through container.proxy or the NIM ChatRoomService and calls request helpers
 * for likes, gifts and subscriptions. All handlers read and write the same cached story response
 * in storyData.storyResponse. The chosen speaking role lives in currentRole, where null or an id
 * of "0" both mean the narrator, which is refused audio, image and phone-call actions. Activity
 * results return through handleActivityResult, and voice recording needs initAudioRecorder before
 * startRecording, with the RecordController callbacks finishing it.
 */
package com.alrato.chat.ui.story.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.holder.LevelHolder;
import com.alrato.chat.event.LoginResultEvent;
import com.alrato.chat.model.HostInfoBean;
import com.alrato.chat.model.InfoBean;
import com.alrato.chat.model.OfflineMsgBean.AudioAttachment;
import com.alrato.chat.model.OfflineRoleBean;
import com.alrato.chat.model.StoryRoleBean;
import com.alrato.chat.model.result.GiftPackageBean.GiftBean;
import com.alrato.chat.exposure.SkinManager;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.dialog.PublishShareDialog;
import com.alrato.chat.ui.base.image.ECustomImageView;
import com.alrato.chat.ui.base.picker.ImagePicker;
import com.alrato.chat.ui.base.picker.PickerOptions;
import com.alrato.chat.ui.bb.attachment.CommandAttachment;
import com.alrato.chat.ui.mine.login.SmsLoginActivity;
import com.alrato.chat.ui.offline.PhoneCallActivity;
import com.alrato.chat.ui.story.StoryRoleDialog;
import com.alrato.chat.ui.story.gift.GiftDialog;
import com.alrato.chat.ui.story.message.StoryMessageUtil;
import com.alrato.chat.ui.story.command.StoryCommandHandler;
import com.alrato.chat.uikit.session.module.Container;
import com.alrato.chat.uikit.session.module.input.MessageEditWatcher;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.LoginUtil;
import com.alrato.chat.util.TaskExecutor;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import de.greenrobot.event.EventBus;

/**
 * Implements RecordController so the VoiceRecordView set up in the constructor can poll getVolume
 * and report when a recording stops or ends.
 */
public final class StoryHostPanel implements View.OnClickListener, com.alrato.chat.ui.base.record.RecordController {
  /**
   * Created lazily by initAudioRecorder, together with the recorder.
   */
  com.alrato.chat.util.FileUploader themePicker;
  /**
   * RecordTouchListener bound to hostAudioText; kept in a field so onRecordEnded can detach it and
   * later reattach the same instance.
   */
  View.OnTouchListener audioTouchListener;
  ImageView subscribeButton;
  View sendButton;
  /**
   * Upper bound on the byte length of a host text message, set to 600 in the constructor; the
   * toast in onClick reports half of it.
   */
  private final int maxMessageLength;
  protected View moreActionButton;

  @Override
  public final int getVolume() {
    return this.audioRecorder.getCurrentRecordMaxAmplitude();
  }

  /**
   * Writes straight into the cached story response, so later readers of ground_stat see the new
   * count; no view is refreshed here.
   */
  public final void setPraiseCount(int praiseCount) {
    storyData.storyResponse.data.story_ground.extra_info.ground_stat.prise_count = praiseCount;
  }

  private com.alrato.chat.ui.base.picker.PickImageAction picker;
  public AudioRecorder audioRecorder;
  protected Container container;
  protected Handler handler = new Handler();
  StoryActionHandler shareListener;
  /**
   * The three action-panel buttons; initViews points each at onClick, which treats them as image
   * sending, phone call and background change.
   */
  private int[] actionIds = {R.id.iv_action_0, R.id.iv_action_1, R.id.iv_action_2};
  /**
   * Ignores every result that is not RESULT_OK, so a cancelled child activity leaves state
   * untouched; each known request code is dispatched to its own handler.
   */
  public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        // The chosen file path is handed to the role dialog only when one is attached; otherwise
        // the result is dropped.
        case 10010:
          if (storyCallback != null) {
            String path = data.getStringExtra("file_path");
            storyCallback.showAvatarFile(path);
          }
          break;
        // Request code 8 is the one checkLogin passes to SmsLoginActivity, so a completed login is
        // broadcast as a LoginResultEvent.
        case 8:
          EventBus.getDefault().post(new LoginResultEvent());
          break;
        case 2222:
          // The extra holds an AudioAttachment as JSON; its local file and duration become a
          // chat-room audio message for the current room.
          AudioAttachment Attachment = JSON.parseObject(data.getStringExtra("phone_call_data"),
              AudioAttachment.class);
          ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomAudioMessage(container.roomId,
              new File(Attachment.localPath), Attachment.duration);
          // The builder may return no extension map, so one is created before the message is
          // tagged as PHONE_CALL.
          Map<String, Object> extras = message.getRemoteExtension();
          if (extras == null) {
            extras = new HashMap<String, Object>();
          }
          extras.put("msgType", "PHONE_CALL");
          message.setRemoteExtension(extras);
          if (container.proxy.sendMessage(message)) {
            ELog.e("发送成功");
          }
          break;
        // Any other code goes to the image picker with only its low eight bits kept; for example a
        // result for request 5555 arrives there as 5555 & 0xFF = 179.
        default:
          if (picker != null) {
            picker.onActivityResult(requestCode & 0Xff, resultCode, data);
          }
          break;
      }
    }
  }

  public final void setShareListener(StoryActionHandler listener) {
    shareListener = listener;
  }

  protected EditText hostInput;
  private ImageView audioMsgButton;
  private ImageView textMsgButton;
  TextView hostAudioText;
  private ECustomImageView lastGiftImage;
  /**
   * Recomputed on every tap of the last-gift button.
   */
  private Map.Entry<Long, GiftBean> selectedGiftEntry = null;
  /**
   * Gift id to gift; while null the quick-gift button does nothing.
   */
  HashMap<Long, GiftBean> giftMap;
  private com.alrato.chat.ui.bb.request.RewardApi giftSender;
  private ViewGroup audienceContainer;
  private ViewGroup hostInputContainer;
  private KPSwitchFSPanelLinearLayout actionPanel;
  com.alrato.chat.util.keyboard.KeyboardPanelHelper panelSwitcher;
  LinearLayout roleContainer;
  /**
   * The role the host speaks as; null or an id of "0" both mean the narrator, and selectRole
   * compares it by object identity.
   */
  StoryRoleBean currentRole = null;
  protected View inputRootView;
  /**
   * Placeholder chip appended after the real roles, with an empty id and a color number one above
   * the highest used.
   */
  StoryRoleBean addRole = null;
  StoryRoleDialog storyCallback;
  private ImageView zanButton, shareButton, themeButton;
  MessageEditWatcher inputWatcher;
  private com.alrato.chat.ui.bb.request.RewardApi likeApi;
  GiftDialog giftDialog;
  StoryCommandHandler storyData;
  private DivergeView bubbleView;
  protected View fadeView, rootView;
  PublishShareDialog confirmDialog;
  private ImageView giftButton;
  
  com.alrato.chat.ui.base.dialog.CustomDialog commonDialog;
  
  com.alrato.chat.ui.base.record.VoiceRecordView roleDialogHelper;

  /**
   * Creates the request helpers and the recording view, then binds views and listeners; giftMap
   * may be null, in which case gifts are loaded in the background.
   */
  public StoryHostPanel(Container container, StoryCommandHandler storyData, View rootView,
      View parentView, HashMap<Long, GiftBean> giftMap) {
    maxMessageLength = 600;
    // Must exist before initViews, which attaches it to hostAudioText.
    audioTouchListener = new RecordTouchListener(this);
    this.container = container;
    this.rootView = rootView;
    inputRootView = parentView;
    this.storyData = storyData;
    picker = new com.alrato.chat.ui.base.picker.PickImageAction();
    picker.setContainer(container);

    likeApi = new com.alrato.chat.ui.bb.request.RewardApi(container.activity);
    giftSender = new com.alrato.chat.ui.bb.request.RewardApi(container.activity);
    // Assigned before initViews so the cheapest gift icon can be shown at once.
    if (giftMap != null) {
      this.giftMap = giftMap;
    } else {
      TaskExecutor.executeTask(new LoadGiftPackageTask(StoryHostPanel.this));
    }

    roleDialogHelper = new com.alrato.chat.ui.base.record.VoiceRecordView(this.storyData.activity, parentView);
    // Lets the recording view pull amplitude from getVolume while recording.
    roleDialogHelper.setVolumeSource(this);

    // initViews finds sendButton and subscribeButton but does not set their listeners, so they are
    // wired right after this call.
    initViews();
    sendButton.setOnClickListener(this);
    hostInput.setInputType(
        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    hostInput.addTextChangedListener(new InputTextWatcher(this));
    // Only the exact string "YES" counts as subscribed; any other value, including null, shows the
    // unpressed icon.
    boolean isLive = "YES".equals(storyData.storyResponse.data.story_ground.sub_message_status);
    subscribeButton.setImageResource(isLive ? R.drawable.icon_live_remind_pressed
        : R.drawable.icon_live_remind);
    subscribeButton.setOnClickListener(this);
  }

  /**
   * Inflates one role chip, tags it with the role id so selectRole can find it again, and returns
   * the chip's TextView rather than the inflated root.
   */
  final View addRoleView(StoryRoleBean role, boolean isAddButton) {
    View view = LayoutInflater.from(container.activity).inflate(R.layout.view_role_item, null);
    view.setTag(role.id);
    TextView roleText = (TextView) view.findViewById(R.id.tv_role);
    // A chip is drawn selected only for a real role whose id matches currentRole ignoring case;
    // the add button is always drawn unselected.
    if (!isAddButton && currentRole != null && role.id.equalsIgnoreCase(currentRole.id)) {
      CommonUtils.applyRoleStyle(container.activity, roleText, role, true);
    } else {
      CommonUtils.applyRoleStyle(container.activity, roleText, role, false);
    }
    roleText.setText(role.name);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, CommonUtils.dpToPx(container.activity, 45.0F));
    roleContainer.addView(view, params);
    if (!isAddButton) {
      // Real roles get select and long-press handlers, while the add button gets its own click
      // handler.
      view.setOnClickListener(new RoleClickListener(this, role));
      view.setOnLongClickListener(new RoleLongClickListener(this, role, view));
    } else {
      view.setOnClickListener(new AddRoleClickListener(this));
    }
    return roleText;
  }

  /**
   * Repeats no work when the same object is tapped twice; otherwise it restyles the old and new
   * chips, announces typing if text is pending, and asks the server for the role's hosts.
   */
  static void selectRole(StoryHostPanel panel, StoryRoleBean role) {
    // Reduces to an identity check: a different StoryRoleBean with the same id still counts as a
    // new selection.
    if (panel.currentRole == null || panel.currentRole != role) {
      View roleView = panel.roleContainer.findViewWithTag(role.id);
      // reset the style of the previously selected role
      if (panel.currentRole != null && !TextUtils.isEmpty(panel.currentRole.id)) {
        // findViewWithTag returns null when the old chip is no longer present, and the resulting
        // exception is only logged so the new selection still goes through.
        try {
          TextView oldRoleText = (TextView) panel.roleContainer.findViewWithTag(panel.currentRole.id)
              .findViewById(R.id.tv_role);
          CommonUtils.applyRoleStyle(panel.container.activity, oldRoleText, panel.currentRole, false);
        } catch (Exception e) {
          ELog.e(e.toString());
        }
      }
      panel.currentRole = role;
      TextView roleText = (TextView) roleView.findViewById(R.id.tv_role);
      CommonUtils.applyRoleStyle(panel.container.activity, roleText, role, true);
      // Pending text means the host is mid-typing, so the new role is announced to the room at
      // once with the current keyboard state.
      if (!TextUtils.isEmpty(panel.hostInput.getText().toString())) {
        panel.sendHostInput(panel.panelSwitcher.isKeyboardShowing());
      }
      panel.storyData.chatRoomManager.getGroundHosts(panel.storyData.roomId, role.id,
          new RoleStatusCallback(panel));
    }
  }

  /**
   * True when the touch lies left or right of the view, or more than 40 px above its top; touches
   * below are never outside. For a view at x 100, y 500 and 200 wide, a touch at x 150, y 470 is
   * inside, while y 450 or x 50 is outside.
   */
  static boolean isTouchOutside(View view, MotionEvent event) {
    int[] location = new int[2];
    view.getLocationOnScreen(location);
    return event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
        || event.getRawY() < location[1] - 40;
  }

  private IMMessage buildTextMessage(String content) {
    return ChatRoomMessageBuilder.createChatRoomTextMessage(container.roomId, content);
  }

  /**
   * Sends a HOST_INPUT command only when shown is true and a real role is selected; for the
   * narrator or a false flag nothing is sent.
   */
  final void sendHostInput(boolean isShown) {
    if (isShown && currentRole != null && !currentRole.id.equalsIgnoreCase("0")) {
      // Builds
      // {"commandType":"HOST_INPUT","commandData":{"roleInfo":...,"inputStatus":1,"uid":creator}},
      // where roleInfo comes from getRoleJson.
      JSONObject root = new JSONObject();
      JSONObject data = new JSONObject();
      try {
        data.put("roleInfo", isShown ? new JSONObject(getRoleJson()) : new JSONObject());
        data.put("inputStatus", isShown ? 1 : 0);
        data.put("uid", storyData.storyResponse.data.story.create_user);
        root.put("commandData", data);
        root.put("commandType", "HOST_INPUT");

      } catch (JSONException e) {
        e.printStackTrace();
      }
      CommandAttachment attachment = new CommandAttachment(root.toString());
      ChatRoomMessage message =
          ChatRoomMessageBuilder.createChatRoomCustomMessage(container.roomId, attachment);
      Map<String, Object> extDataMap = message.getRemoteExtension();
      if (extDataMap == null) {
        extDataMap = new HashMap<>();
      }
      // The sender's uid, nickname and avatar travel in the remote extension; the stored user id
      // must be numeric for parseLong.
      extDataMap.put("isHostMsg", "0");
      InfoBean info = new InfoBean();
      info.uid =
          Long.parseLong(UserInfoStore.getInstance(container.activity).getUserId());
      info.nickName = UserPreferences.getInstance().getNickName();
      info.avatar = UserPreferences.getInstance().getAvatarOrDefault();
      extDataMap.put("info", info.toJSONString());
      message.setRemoteExtension(extDataMap);
      // The second argument false tells the SDK this is a first send, not a resend.
      NIMClient.getService(ChatRoomService.class)
          .sendMessage(message, false)
          .setCallback(new MessageSendCallback(StoryHostPanel.this));
    }
  }

  /**
   * True as soon as any role in role_list has main_flag set; an empty list yields false.
   */
  static boolean hasMainRole(StoryHostPanel panel) {
    for (StoryRoleBean role : panel.storyData.storyResponse.data.story_ground.extra_info.role_list) {
      if (role.main_flag) {
        return true;
      }
    }
    return false;
  }

  /**
   * Looks up every view of the bar, attaches onClick to the buttons, shows the cheapest gift icon,
   * and sets up the keyboard/panel switcher.
   */
  private void initViews() {
    bubbleView = (DivergeView) container.activity.findViewById(R.id.bubble_view);
    fadeView = rootView.findViewById(R.id.view_fade);
    View sceneTv = rootView.findViewById(R.id.tv_scene);
    // The scene label is always hidden in this bar.
    sceneTv.setVisibility(View.GONE);
    hostInputContainer = (ViewGroup) rootView.findViewById(R.id.vg_host_input_container);
    hostInput = (EditText) rootView.findViewById(R.id.et_host_input);
    audioMsgButton = (ImageView) rootView.findViewById(R.id.iv_host_audio_msg);
    audioMsgButton.setOnClickListener(this);
    textMsgButton = (ImageView) rootView.findViewById(R.id.iv_host_text_msg);
    textMsgButton.setOnClickListener(this);
    hostAudioText = (TextView) rootView.findViewById(R.id.tv_host_audio);
    hostAudioText.setOnTouchListener(audioTouchListener);
    moreActionButton = rootView.findViewById(R.id.iv_host_more_action);
    moreActionButton.setOnClickListener(this);
    sendButton = rootView.findViewById(R.id.iv_host_send);

    // Starts in text mode: text field and audio toggle visible, record label and text toggle
    // hidden.
    showTextInputMode();
    for (int i = 0; i < actionIds.length; i++) {
      rootView.findViewById(actionIds[i]).setOnClickListener(this);
    }
    zanButton = (ImageView) rootView.findViewById(R.id.ll_action_zan);
    zanButton.setOnClickListener(this);
    shareButton = (ImageView) rootView.findViewById(R.id.ll_action_share);
    shareButton.setOnClickListener(this);
    themeButton = (ImageView) rootView.findViewById(R.id.ll_action_theme);
    themeButton.setOnClickListener(this);
    subscribeButton = (ImageView) rootView.findViewById(R.id.ll_action_subscribe);
    giftButton = (ImageView) rootView.findViewById(R.id.iv_gift);
    giftButton.setOnClickListener(this);
    lastGiftImage = (ECustomImageView) rootView.findViewById(R.id.iv_gift_last);
    lastGiftImage.setOnClickListener(this);
    // Picks the lowest buy_price; the strict comparison keeps the first of equal prices in the
    // map's iteration order, so prices 30, 10, 10 yield the first 10 seen.
    if (giftMap != null && giftMap.keySet().size() > 0) {
      Iterator<Map.Entry<Long, GiftBean>> iterator = giftMap.entrySet().iterator();
      Map.Entry<Long, GiftBean> cheapGiftEntry = null;
      while (iterator.hasNext()) {
        Map.Entry<Long, GiftBean> entry = iterator.next();
        if (cheapGiftEntry == null) {
          cheapGiftEntry = entry;
        } else if (cheapGiftEntry.getValue().buy_price > entry.getValue().buy_price) {
          cheapGiftEntry = entry;
        }
      }
      if (cheapGiftEntry != null) {
        lastGiftImage.loadUrl(cheapGiftEntry.getValue().icon);
      }
    }
    audienceContainer =
        (LinearLayout) rootView.findViewById(com.alrato.chat.R.id.ll_audience_container);
    roleContainer = (LinearLayout) rootView.findViewById(R.id.ll_roles);

    actionPanel =
        (KPSwitchFSPanelLinearLayout) rootView.findViewById(com.alrato.chat.R.id.ll_actions);
    panelSwitcher = new com.alrato.chat.util.keyboard.KeyboardPanelHelper(storyData.activity, actionPanel, moreActionButton,
        hostInput);
    // Static field, so the height applies to every KeyboardPanelHelper in the process.
    com.alrato.chat.util.keyboard.KeyboardPanelHelper.panelHeight =
        (storyData.activity.getResources().getDimensionPixelSize(R.dimen.panel_action_height));
    // Looks up the container on the activity itself, not on rootView as above.
    panelSwitcher.setContentView((ViewGroup) storyData.activity.findViewById(R.id.vg_host_input_container));
    panelSwitcher.bindPanel(new StoryViewListener(StoryHostPanel.this),
        new KeyboardVisibilityListener(StoryHostPanel.this));
  }

  public final void setContainer(Container container) {
    this.container = container;
  }

  /**
   * Restores text mode; onClick also calls this when switching back from voice.
   */
  private void showTextInputMode() {
    audioMsgButton.setVisibility(View.VISIBLE);
    textMsgButton.setVisibility(View.GONE);
    hostAudioText.setVisibility(View.GONE);
    hostInput.setVisibility(View.VISIBLE);
  }

  /**
   * Unconditionally tells the room the host is typing with the current role.
   */
  static void notifyHostInput(StoryHostPanel panel) {
    panel.sendHostInput(true);
  }

  /**
   * When logged out, shows a toast and opens SMS login with request code 8, whose OK result is
   * handled in handleActivityResult; returns false so callers stop.
   */
  private boolean checkLogin() {
    boolean isLogined = false;
    if (!LoginUtil.isLoggedIn(container.activity)) {
      CommonUtils.showToast(container.activity, R.string.login_first);
      SmsLoginActivity.start(container.activity, 8);
    } else {
      isLogined = true;
    }
    return isLogined;
  }

  /**
   * Asks the server to end the ground identified by story_ground.id; the outcome goes to
   * StoryEndCallback.
   */
  static void endStory(StoryHostPanel panel) {
    panel.storyData.chatRoomManager.endGround(panel.storyData.storyResponse.data.story_ground.id,
        new StoryEndCallback(panel));
  }

  /**
   * Same narrator test used across onClick and sendHostInput: no role, or id "0" ignoring case.
   */
  static boolean isAsideSelected(StoryHostPanel panel) {
    return panel.currentRole == null || panel.currentRole.id.equalsIgnoreCase("0");
  }

  /**
   * Both objects are built once and reused; later calls leave existing instances in place.
   */
  static void initAudioRecorder(StoryHostPanel panel) {
    if (panel.themePicker == null) {
      panel.themePicker = new com.alrato.chat.util.FileUploader(panel.storyData.activity);
    }
    if (panel.audioRecorder == null) {
      // Records AAC, with 60 passed as the SDK recorder's duration limit and results sent to
      // AudioRecordCallback.
      panel.audioRecorder = new AudioRecorder(panel.storyData.activity, RecordType.AAC, 60,
          new AudioRecordCallback(panel));
    }
  }

  /**
   * Requires initAudioRecorder first, since audioRecorder is used directly; the screen is kept on
   * during recording.
   */
  static void startRecording(StoryHostPanel panel) {
    panel.storyData.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    panel.audioRecorder.startRecord();
    panel.roleDialogHelper.startRecording();
    // Starts the periodic pull of getVolume through the recording view.
    panel.roleDialogHelper.scheduleVolumeUpdate();
  }

  /**
   * Does nothing when logged out; otherwise sends a plain text message marked isNotification 1
   * with anti-spam enabled.
   */
  public final void sendShareMessage(String message) {
    if (checkLogin()) {
      IMMessage notification = buildTextMessage(message);
      Map<String, Object> extras = notification.getRemoteExtension();
      if (extras == null) {
        extras = new HashMap<String, Object>();
      }
      extras.put("isNotification", 1);
      notification.setRemoteExtension(extras);
      StoryMessageUtil.enableAntiSpam(notification);
      if (container.proxy.sendMessage(notification)) {
        ELog.e("share suc");
      }
    }
  }

  /**
   * Stores the new map and, once the views are bound, refreshes the quick-gift icon to the
   * cheapest entry using the same rule as initViews.
   */
  public final void setGiftMap(HashMap<Long, GiftBean> giftMap) {
    this.giftMap = giftMap;
    if (lastGiftImage != null && giftMap != null && giftMap.keySet().size() > 0) {
      Iterator<Map.Entry<Long, GiftBean>> iterator = giftMap.entrySet().iterator();
      Map.Entry<Long, GiftBean> cheapGiftEntry = null;
      while (iterator.hasNext()) {
        Map.Entry<Long, GiftBean> entry = iterator.next();
        if (cheapGiftEntry == null) {
          cheapGiftEntry = entry;
        } else if (cheapGiftEntry.getValue().buy_price > entry.getValue().buy_price) {
          cheapGiftEntry = entry;
        }
      }
      if (cheapGiftEntry != null) {
        lastGiftImage.loadUrl(cheapGiftEntry.getValue().icon);
      }
    }
  }


  @Override
  public final void onRecordStopped(boolean flag) {
    // Passes the flag from the recording view straight to the SDK's completeRecord.
    audioRecorder.completeRecord(flag);
  }

  @Override
  public final void onRecordEnded() {
    // Detaches the touch listener for 1000 ms so a fresh press cannot start another recording
    // straight away.
    hostAudioText.setOnTouchListener(null);
    storyData.activity.getHandler().postDelayed(new Runnable() {
      @Override
      public void run() {
        hostAudioText.setOnTouchListener(audioTouchListener);
      }
    }, 1000);
  }

  /**
   * The two containers are mutually exclusive: exactly one is visible after each call.
   */
  public final void showHostInput(boolean show) {
    if (show) {
      audienceContainer.setVisibility(View.GONE);
      hostInputContainer.setVisibility(View.VISIBLE);
    } else {
      audienceContainer.setVisibility(View.VISIBLE);
      hostInputContainer.setVisibility(View.GONE);
    }
  }

  /**
   * Hides the whole row holding the chips, not only the chips.
   */
  public final void hideRoles() {
    moreActionButton.setVisibility(View.GONE);
    ((ViewGroup) roleContainer.getParent()).setVisibility(View.GONE);
  }

  /**
   * Rebuilds all chips from role_list, restores currentRole from the host list, then appends the
   * add button.
   */
  public final void showRoles() {
    moreActionButton.setVisibility(View.VISIBLE);
    ((ViewGroup) roleContainer.getParent()).setVisibility(View.VISIBLE);
    roleContainer.removeAllViews();
    String myRoleId = null;
    // find the role played by the current user
    for (int i = 0; i < storyData.storyResponse.data.story_ground.extra_info.host_list.size(); i++) {
      HostInfoBean host = storyData.storyResponse.data.story_ground.extra_info.host_list.get(i);
      // Later matches overwrite earlier ones, so the last host entry with the user's uid wins; if
      // none match, currentRole keeps its previous value.
      myRoleId = host.uid == UserInfoStore.getInstance(container.activity).getUserIdAsLong()
          ? host.role_id : myRoleId;
    }
    for (int i = 0; i < storyData.storyResponse.data.story_ground.extra_info.role_list.size(); i++) {
      StoryRoleBean role = storyData.storyResponse.data.story_ground.extra_info.role_list.get(i);
      if (!TextUtils.isEmpty(myRoleId) && role.id.equalsIgnoreCase(myRoleId)) {
        currentRole = role;
      }
      // Roles without a color number take their list index; for example the third role with
      // color_no -1 gets 2.
      if (role.color_no < 0) {
        role.color_no = i;
      }
      addRoleView(role, false);
    }
    addRole = new StoryRoleBean();
    addRole.color_no = storyData.storyResponse.data.story_ground.extra_info.max_host_role_color_no + 1;
    addRole.id = "";
    addRole.name = container.activity.getString(R.string.add_role_tv);
    addRoleView(addRole, true);
    // The add button is always appended, so index 0 exists even for an empty role list; only the
    // first chip gets a 10 dp left margin.
    View childAt = roleContainer.getChildAt(0);
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
    layoutParams.setMargins(CommonUtils.dpToPx(container.activity, 10.0F), 0, 0, 0);
    childAt.setLayoutParams(layoutParams);
  }

  public final void hideBubble() {
    bubbleView.setVisibility(View.GONE);
  }

  /**
   * For the host, reports whether the keyboard or action panel was visible before collapsing; for
   * others it returns false and changes nothing.
   */
  public final boolean collapsePanels() {
    boolean wasShown = false;
    if (storyData.isHost) {
      if (panelSwitcher.isKeyboardShowing() || actionPanel.getVisibility() == View.VISIBLE) {
        wasShown = true;
      }
      cn.dreamtobe.kpswitch.b.a_2.a(actionPanel);
    }
    return wasShown;
  }

  /**
   * Serializes the current role for HOST_INPUT commands; the narrator gets a fixed name, colour
   * and color_no instead.
   */
  public final String getRoleJson() {
    int colorIndex = 0;
    JSONObject object = new JSONObject();
    String json;
    if (currentRole != null && !currentRole.id.equalsIgnoreCase("0")) {
      try {
        object.put("id", currentRole.id);
        object.put("name", currentRole.name);
        int[] colors = container.activity.getResources().getIntArray(R.array.role_selected_color);
        int colorNo = currentRole.color_no;
        // The palette index is color_no minus one, clamped at zero and wrapped by the palette
        // length; with five colors, color_no 1 uses index 0, 0 uses 0, and 7 uses 6 % 5 = 1.
        int index = colorNo - 1;
        if (index >= 0) {
          colorIndex = index;
        }
        // Drops the alpha byte and writes six uppercase hex digits, so 0xFFFF8800 becomes
        // "FF8800".
        object.put("color",
            String.format("%06X",
                Integer.valueOf(colors[colorIndex >= colors.length ? colorIndex % colors.length : colorIndex]
                    & 0xffffff)));
        object.put("color_no", colorNo);
        object.put("avatar", currentRole.avatar);
        object.put("dialog_position", currentRole.dialog_position);
        object.put("main_flag", currentRole.main_flag);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      json = object.toString();
    } else {
      // narrator ("aside") role
      try {
        // The narrator id is the number 0 while color_no is the string "0", unlike the real-role
        // branch.
        object.put("id", 0);
        object.put("name", container.activity.getString(R.string.aside));
        object.put("color",
            String.format("%06X",
                Integer.valueOf(container.activity.getResources().getColor(R.color.aside_selected_color)
                    & 0xffffff)));
        object.put("color_no", "0");
        // The avatar is copied only when a role object with id "0" is selected.
        if (currentRole != null) {
          object.put("avatar", currentRole.avatar);
        }
        object.put("main_flag", false);
      } catch (Exception e) {
        ELog.e(e);
      }
      json = object.toString();
    }
    return json;
  }

  /**
   * Only the positive button has a listener; cancel just closes the dialog.
   */
  public final void showEndStoryDialog() {
    com.alrato.chat.ui.base.dialog.CustomDialog dialog =
        new com.alrato.chat.ui.base.dialog.CustomDialog(storyData.activity);
    dialog.setTitle(R.string.warning);
    dialog.setMessageRes(R.string.confirm_end_story);
    dialog.setNegativeButtonRes(R.string.cancel, null);
    dialog.setPositiveButtonRes(R.string.ok, new EndStoryConfirmListener(this));
    dialog.show();
  }

  public final void hidePanelAndKeyboard() {
    cn.dreamtobe.kpswitch.b.a_2.a(actionPanel);
  }

  public final boolean isKeyboardShowing() {
    return panelSwitcher.isKeyboardShowing();
  }

  /**
   * Dispatches taps on every button bound in initViews and the constructor.
   */
  @Override
  public final void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_host_send:
        if (checkLogin()) {
          String content = hostInput.getText().toString();
          // The limit is checked on byte length before trimming; a too-long message stays in the
          // field.
          if (CommonUtils.getByteLength(content) > maxMessageLength) {
            CommonUtils.showToastText(container.activity,
                container.activity.getString(R.string.bb_toast_max_message, maxMessageLength / 2));
            return;
          }
          // Whitespace-only input is ignored; the field is cleared and input marked enabled only
          // when the proxy reports a successful send.
          if (content.trim().length() > 0) {
            IMMessage notification =
                buildTextMessage(content.substring(0, content.length()).trim());
            String msgText = content.substring(0, content.length()).trim();
            StoryMessageUtil.enableAntiSpam(notification);
            if (container.proxy.sendMessage(notification)) {
              storyData.inputEnabled = true;
              hostInput.setText("");
            }
          }
        }
        break;
      case R.id.iv_host_audio_msg:
        // Voice mode needs a real role; it swaps the text field for the record label and hides the
        // keyboard.
        if (currentRole != null && !currentRole.id.equalsIgnoreCase("0")) {
          hostAudioText.setText(R.string.audio_record);
          audioMsgButton.setVisibility(View.GONE);
          textMsgButton.setVisibility(View.VISIBLE);
          hostAudioText.setVisibility(View.VISIBLE);
          hostInput.setVisibility(View.GONE);
          CommonUtils.hideKeyboard(storyData.activity, hostInput);
        } else {
          CommonUtils.showToast(storyData.activity, R.string.aside_cannot_use_audio);
        }
        break;
      case R.id.iv_host_text_msg:
        hostAudioText.setText(R.string.audio_record);
        showTextInputMode();
        break;
      case R.id.iv_action_0:
        // Image sending needs a real role; the panel closes even when the login check fails.
        if (currentRole != null && !currentRole.id.equalsIgnoreCase("0")) {
          if (checkLogin()) {
            picker.onClick();
            storyData.inputEnabled = true;
          }
          actionPanel.setVisibility(View.GONE);
        } else {
          CommonUtils.showToast(storyData.activity, R.string.aside_cannot_use_pic);
        }
        break;
      case R.id.iv_action_1:
        // Opens the phone-call screen for the current role converted to an OfflineRoleBean.
        if (currentRole != null && !currentRole.id.equalsIgnoreCase("0")) {
          actionPanel.setVisibility(View.GONE);
          PhoneCallActivity.launchForNewRole(storyData.activity,
              new OfflineRoleBean(currentRole));
        } else {
          CommonUtils.showToast(storyData.activity, R.string.aside_cannot_use_phone_call);
        }
        break;
      // Changing the background is open to any role; images are cropped to sizes from integer
      // resources.
      case R.id.iv_action_2:
        actionPanel.setVisibility(View.GONE);
        PickerOptions imagePickerOptions = new PickerOptions();
        imagePickerOptions.titleRes = R.string.modify_story_bg;
        imagePickerOptions.multiSelect = false;
        imagePickerOptions.crop = true;
        imagePickerOptions.outputHeight =
            storyData.activity.getResources().getInteger(R.integer.story_bg_height);
        imagePickerOptions.outputWidth =
            storyData.activity.getResources().getInteger(R.integer.story_bg_width);
        String imageUrl = (storyData.storyResponse.data.story_ground.background_image);
        // With no current background the picker opens directly with request code 5555; otherwise
        // an options dialog is shown first.
        if (TextUtils.isEmpty(imageUrl)) {
          ImagePicker.pickImage(storyData.activity, 5555,  imagePickerOptions);
        } else {
          ImagePicker.showPickOptions(storyData.activity, imagePickerOptions,
              new DialogItemClickListener(this));
        }
        break;
      case R.id.ll_action_zan:
        // The bubble animation starts before the like request returns.
        bubbleView.enqueueBitmap();
        likeApi.likeStory(storyData.roomId, true, new LikeRequestListener(this));
        break;
      case R.id.ll_action_share:
        if (shareListener != null) {
          shareListener.refresh();
        }
        break;
      case R.id.ll_action_theme:
        SkinManager.getInstance().applySkinAsync(container.activity);
        // Flips the stored mode between 0 and 1: a stored 0 becomes 1 and removes the skin, any
        // other value becomes 0 and switches to the light skin.
        int mode = SettingsManager.getInstance(container.activity).getThemeMode() == 0 ? 1 : 0;
        if (mode == 0) {
          SkinManager.getInstance().switchTheme("light");
        } else {
          SkinManager.getInstance().removeSkin();
        }
        SettingsManager.getInstance(container.activity).setThemeMode(mode);
        // Broadcasts the new mode; onEvent below rebuilds role chips when it receives this event.
        EventBus.getDefault().post(new LevelHolder(mode));
        break;

      case R.id.ll_action_subscribe:
        // Logged-out users get a login prompt and nothing else changes.
        if (!LoginUtil.isLoggedIn(container.activity)) {
          LoginUtil.promptLogin(container.activity,
              container.activity.getString(R.string.login_first));
          return;
        }
        if (storyData.chatRoomManager == null) {
          return;
        }
        // The icon flips before the server answers; the request sends the opposite of the cached
        // status.
        if ("YES".equals(storyData.storyResponse.data.story_ground.sub_message_status)) {
          subscribeButton.setImageResource(R.drawable.icon_live_remind);
          storyData.chatRoomManager.updateSubscription("NO", storyData.roomId, new SubscribeCancelListener(this));
        } else {
          subscribeButton.setImageResource(R.drawable.icon_live_remind_pressed);
          storyData.chatRoomManager.updateSubscription("YES", storyData.roomId, new SubscribeListener(this));
        }
        break;

      case R.id.iv_gift_last:
        if (!LoginUtil.isLoggedIn(container.activity)) {
          LoginUtil.promptLogin(container.activity,
              container.activity.getString(R.string.login_first));
          return;
        }
        // Sends the cheapest gift straight to the story creator without opening the dialog.
        if (giftMap != null && giftMap.keySet().size() > 0) {
          selectedGiftEntry = null;
          Iterator<Map.Entry<Long, GiftBean>> iterator = giftMap.entrySet().iterator();
          while (iterator.hasNext()) {
            Map.Entry<Long, GiftBean> entry = iterator.next();
            // selectedGiftEntry is reset on each click, so the cheapest entry of the current map
            // is chosen, also after setGiftMap swaps the map.
            if (selectedGiftEntry == null) {
              selectedGiftEntry = entry;
            } else if (selectedGiftEntry.getValue().buy_price > entry.getValue().buy_price) {
              selectedGiftEntry = entry;
            }
          }
          if (selectedGiftEntry != null) {
            long giftType = selectedGiftEntry.getKey();
            giftSender.sendGiftWithMessage(storyData.roomId,
                String.valueOf(storyData.storyResponse.data.story.create_user), giftType,
                new SendGiftListener(StoryHostPanel.this));
          }
        }
        break;

      case R.id.iv_gift:
        if (!LoginUtil.isLoggedIn(container.activity)) {
          LoginUtil.promptLogin(container.activity,
              container.activity.getString(R.string.login_first));
          return;
        }
        // The dialog is built once and reused on later taps.
        if (giftDialog == null) {
          giftDialog = new GiftDialog(storyData.activity, storyData.roomId);
          giftDialog.setOnDismissListener(new DialogDismissListener(this));
        }
        final long room_id = storyData.storyResponse.data.story_ground.room_id;
        final long anchor_uid = storyData.storyResponse.data.story.create_user;
        String anchor_avatar = "";
        String anchor_name = "";
        // Uses the first host's avatar and name, or empty strings when there are no hosts.
        if (storyData.storyResponse.data.story_ground.extra_info.host_list.size() > 0) {
          anchor_avatar = storyData.storyResponse.data.story_ground.extra_info.host_list.get(0).avatar;
          anchor_name = storyData.storyResponse.data.story_ground.extra_info.host_list.get(0).nick_name;
        }
        String.valueOf(room_id);
        giftDialog.show(anchor_uid, anchor_avatar, anchor_name);

        // Fades the overlay in from alpha 0 to 1 over 400 ms while the dialog shows.
        ObjectAnimator animator = ObjectAnimator.ofFloat(fadeView, "alpha", 0, 1);
        animator.setDuration(400);
        animator.addListener(new FadeInListener(this));
        animator.start();
        break;
    }
  }

  /**
   * For the host only, rebuilds the chips and add button the same way as showRoles, but without
   * recomputing currentRole or filling in missing color numbers.
   */
  public final void onEvent(LevelHolder event) {
    if (storyData.isHost) {
      roleContainer.removeAllViews();
      for (int i = 0; i < storyData.storyResponse.data.story_ground.extra_info.role_list.size(); i++) {
        addRoleView(storyData.storyResponse.data.story_ground.extra_info.role_list.get(i), false);
      }
      addRole = new StoryRoleBean();
      addRole.color_no = storyData.storyResponse.data.story_ground.extra_info.max_host_role_color_no + 1;
      addRole.id = "";
      addRole.name = container.activity.getString(R.string.add_role_tv);
      addRoleView(addRole, true);
      View childAt = roleContainer.getChildAt(0);
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
      layoutParams.setMargins(CommonUtils.dpToPx(container.activity, 10.0F), 0, 0, 0);
      childAt.setLayoutParams(layoutParams);
    }
  }

}
