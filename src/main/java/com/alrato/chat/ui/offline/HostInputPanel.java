/*
 * Runs the host input bar. It builds the row of role items from messageBean.roleList, keeps
 * selectedRole as the role that new messages belong to, and switches between text and voice input.
 * Typed text, picked images, phone-call results and voice recordings become OfflineMessage objects
 * passed to messageSender.onMessageRemoved. Small listener and runnable classes in this package
 * hold a reference back to the panel and read or write its package-private fields; setStory and
 * setMessageSender need to be called before refreshRoleList, sending or the background action,
 * because those dereference story and messageSender.
 */
package com.alrato.chat.ui.offline;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.holder.EmptyMarkerM;
import com.alrato.chat.holder.LevelHolder;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.model.OfflineRoleBean;
import com.alrato.chat.model.OfflineStoryBean;
import com.alrato.chat.model.StoryRoleBean;
import com.alrato.chat.storage.GuidePreferences;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.record.RecordController;
import com.alrato.chat.ui.base.record.VoiceRecordView;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.base.picker.ImagePicker;
import com.alrato.chat.ui.base.picker.PickerOptions;
import com.alrato.chat.ui.popup.DelRoleGuide;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.FileUploader;
import com.alrato.chat.util.keyboard.KeyboardPanelHelper;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import de.greenrobot.event.EventBus;

public final class HostInputPanel implements View.OnClickListener, RecordController {

    /**
     * Created on the first accepted press in AudioTouchListener and then reused; getVolume and
     * onRecordStopped dereference it, so they depend on that press having happened.
     */
    public AudioRecorder audioRecorder;
    /**
     * Created lazily alongside audioRecorder in AudioTouchListener.
     */
    FileUploader recordHelper;
    KeyboardPanelHelper actionPanelHelper;
    /**
     * When set, receives the file_path extra of a request 4444 result through setAvatarPath.
     */
    RoleAddDialog filePickCallback;
    TextView sceneText;
    TemplateCallback messageSender;
    OfflineStoryBean story;
    KPSwitchFSPanelLinearLayout actionPanel;
    /**
     * Holds the constructor's int story argument; it names image paths and is the destination for
     * copied images and recordings.
     */
    int sessionId = 0;
    TemplatePickerCallback contentListener = new TemplateApplyCallback(this);
    /**
     * Kept in a field so RestoreTouchListener can reattach this same instance after onRecordEnded
     * removes it.
     */
    View.OnTouchListener audioTouchListener = new AudioTouchListener(this);
    protected Handler handler = new Handler();
    EFragmentActivity hostActivity;
    protected EditText inputEdit;
    protected View rootView;
    protected View parentView;
    protected View moreActionButton;
    View rolesContainer;
    protected View sendButton;
    private ImageView audioMsgButton;
    private ImageView textMsgButton;
    TextView audioButton;
    /**
     * The role that new messages are attributed to; it stays null until a role is chosen. The
     * audio, image and phone actions refuse a null role or position 0, but sendTextMessage and the
     * image result expect it to be set.
     */
    OfflineRoleBean selectedRole = null;
    OfflineMsgBean messageBean;
    /**
     * Placeholder role behind the trailing add item, rebuilt on each refresh of the role row.
     */
    OfflineRoleBean addRole = null;
    LinearLayout rolesLayout;
    VoiceRecordView voiceRecordHelper;
    /**
     * Field initializers run before the constructor body, so this is already set when initViews
     * attaches it to the scene text.
     */
    private View.OnClickListener clickListener = new RoleEditorClickListener(this);
    OfflineStoryUploader storyListener;
    /**
     * Created on first use by RoleLongClickListener and reused for every delete prompt.
     */
    CustomDialog confirmDialog;

    /**
     * The three action panel buttons, each routed to onClick.
     */
    private int[] actionIds = {
            R.id.iv_action_0,
            R.id.iv_action_1,
            R.id.iv_action_2
    };

    public HostInputPanel(EFragmentActivity activity, View panelRoot, View parent,
                          int story, OfflineMsgBean messageBean) {
        hostActivity = activity;
        rootView = panelRoot;
        parentView = parent;
        sessionId = story;
        this.messageBean = messageBean;
        voiceRecordHelper = new VoiceRecordView(hostActivity, parentView);
        voiceRecordHelper.setVolumeSource(this);
        // initViews looks up sendButton and inputEdit, so it has to run before the lines below
        // that use them.
        initViews();
        sendButton.setOnClickListener(clickListener);
        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        inputEdit.addTextChangedListener(new MessageLengthWatcher(this));
    }

    /**
     * Inflates a role item, tags it with the role position, and styles it as selected only for a
     * real role that matches selectedRole. It appends the item to rolesLayout at 45 dp high and
     * returns the item's name TextView rather than the item.
     */
    final View addRoleItem(final OfflineRoleBean role, boolean addButton) {
        View item = LayoutInflater.from(hostActivity).inflate(R.layout.view_role_item, null);
        // The tag is a boxed Integer; findViewWithTag compares with equals, so lookups by an int
        // position find it, and RoleLongClickListener casts it back to int.
        item.setTag(role.rolePosition);
        TextView tv = (TextView) item.findViewById(R.id.tv_role);
        if (!addButton && selectedRole != null && role.rolePosition == selectedRole
                .rolePosition) {
            CommonUtils.setOfflineRoleStyle(hostActivity, tv, role, true);
        } else {
            CommonUtils.setOfflineRoleStyle(hostActivity, tv, role, false);
        }
        tv.setText(role.name);

        int heightPx = CommonUtils.dpToPx(hostActivity, 45.0F);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, heightPx);
        rolesLayout.addView(item, params);
        // Real roles get select and delete handlers; the add item gets AddRoleClickListener
        // instead.
        if (!addButton) {
            item.setOnClickListener(new RoleClickListener(this, role));
            item.setOnLongClickListener(new RoleLongClickListener(this, role, item));
        } else {
            item.setOnClickListener(new AddRoleClickListener(this));
        }
        return tv;
    }

    void selectRole(OfflineRoleBean roleItem) {
        if (roleItem == null) {
            ELog.e("onNewRoleSelected  roleItem 为空");
        } else if (selectedRole == null || selectedRole != roleItem) {
            // The chosen position is stored on messageBean so refreshRoleList can select it again
            // after the row is rebuilt.
            messageBean.last_select_role_position = roleItem.rolePosition;
            View currentSelectRow = rolesLayout.findViewWithTag(roleItem.rolePosition);
            if (selectedRole != null) {
                // The previous role's row may be gone, for example after DeleteRoleConfirmListener
                // removed it; the lookup then fails and is only logged.
                try {
                    TextView tvCurrent = (TextView) rolesLayout.findViewWithTag(selectedRole
                            .rolePosition).findViewById(R.id.tv_role);
                    CommonUtils.setOfflineRoleStyle(hostActivity, tvCurrent, selectedRole, false);
                } catch (Exception e) {
                    ELog.e(e.toString());
                }
            }
            selectedRole = roleItem;
            TextView tv = (TextView) currentSelectRow.findViewById(R.id.tv_role);
            CommonUtils.setOfflineRoleStyle(hostActivity, tv, roleItem, true);
        }

    }

    // True when the touch has left the sides of the view or moved well above it
    static boolean isTouchOutside(View view, MotionEvent event) {
        // Example: a 200 px wide view at screen x 100, y 500 counts a touch at raw x 320 or raw y
        // 450 as outside, and one at raw x 250, y 470 as inside.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40;
    }

    private void initViews() {
        rolesContainer = hostActivity.findViewById(R.id.vg_roles);
        inputEdit = (EditText) rootView.findViewById(R.id.et_host_input);
        moreActionButton = rootView.findViewById(R.id.iv_host_more_action);
        sendButton = rootView.findViewById(R.id.iv_host_send);
        rolesLayout = (LinearLayout) rootView.findViewById(R.id.ll_roles);
        sceneText = (TextView) rootView.findViewById(R.id.tv_scene);
        sceneText.setOnClickListener(clickListener);
        audioMsgButton = (ImageView) rootView.findViewById(R.id.iv_host_audio_msg);
        audioMsgButton.setOnClickListener(this);
        textMsgButton = (ImageView) rootView.findViewById(R.id.iv_host_text_msg);
        textMsgButton.setOnClickListener(this);
        audioButton = (TextView) rootView.findViewById(R.id.tv_host_audio);
        audioButton.setOnTouchListener(audioTouchListener);
        for (int i = 0; i < actionIds.length; i++) {
            rootView.findViewById(actionIds[i]).setOnClickListener(this);
        }
        // The panel starts in text mode: the audio toggle is shown, and the text toggle and record
        // button are hidden.
        resetInputVisibility();
        actionPanel = (KPSwitchFSPanelLinearLayout) rootView.findViewById(R.id.ll_actions);
        actionPanelHelper = new KeyboardPanelHelper(hostActivity, actionPanel, moreActionButton,
                inputEdit);
        // panelHeight is assigned through the class, so it is a static value shared by every
        // KeyboardPanelHelper.
        KeyboardPanelHelper.panelHeight = hostActivity.getResources().getDimensionPixelSize(R
                .dimen.panel_action_height);
        actionPanelHelper.setContentView((ViewGroup) hostActivity.findViewById(R.id.vg_host_input_container));
        actionPanelHelper.bindPanel(new RoleEditorListener(this),
                new KeyboardVisibilityListener(this));
    }

    private void resetInputVisibility() {
        audioMsgButton.setVisibility(View.VISIBLE);
        textMsgButton.setVisibility(View.GONE);
        audioButton.setVisibility(View.GONE);
        inputEdit.setVisibility(View.VISIBLE);
    }

    // Shows the role guide once; if the keyboard is open it is closed first
    void showRoleGuideIfNeeded() {
        // The guide is marked as shown before it is displayed, so later calls skip it.
        if (GuidePreferences.getInstance(hostActivity).shouldShowGuide("Has_Role_Guide_Show")) {
            GuidePreferences.getInstance(hostActivity).markGuideShown("Has_Role_Guide_Show");
            if (!actionPanelHelper.isKeyboardShowing()) {
                new DelRoleGuide(hostActivity).show(rolesContainer);
            } else {
                cn.dreamtobe.kpswitch.b.a_2.a(actionPanel);
                // When the keyboard is up, the guide waits 400 ms and is then shown through
                // ShowRoleEditorRunnable.
                rootView.postDelayed(new ShowRoleEditorRunnable(this), 400L);
            }
        }
    }

    /**
     * Returns true as soon as any role has main_flag set, and false for an empty list.
     */
    boolean hasMainRole() {
        for (StoryRoleBean role : messageBean.roleList) {
            if (role.main_flag) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false only when the text is too long; blank input sends nothing but still returns
     * true. It expects selectedRole to be set.
     */
    boolean sendTextMessage() {
        String text = inputEdit.getText().toString();
        // Measured with CommonUtils.getByteLength against 600 on the untrimmed text; the toast is
        // formatted with 300.
        if (CommonUtils.getByteLength(text) > 600) {
            CommonUtils.showToast(hostActivity, hostActivity.getString(R.string.bb_toast_max_message, 300));
            return false;
        }
        if (text.trim().length() > 0) {
            // The emptiness check and the sent copy both use the trimmed text.
            String content = text.substring(0, text.length()).trim();
            OfflineMsgBean.OfflineMessage message = OfflineStoryUtils.createMessage(MsgTypeEnum.text,
                    selectedRole.rolePosition);
            message.text = content;
            messageSender.onMessageRemoved(message);
            hideSceneText();
            // The field is cleared only after the message has been handed over.
            inputEdit.setText("");
        }
        return true;
    }

    @Override
    public final int getVolume() {
        // Read from audioRecorder, which exists once a recording has been started.
        return audioRecorder.getCurrentRecordMaxAmplitude();
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled, and each branch expects data to be non-null.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4444) {
                if (filePickCallback != null) {
                    filePickCallback.setAvatarPath(data.getStringExtra("file_path"));
                }
            } else if (requestCode == 1111) {
                // This is the result of the picker started with 1111 from the first action button:
                // the image is copied for this session, and its path, width and height go into an
                // image message for selectedRole.
                ImageFileInfo result = OfflineStoryUtils.copyPickedImage(sessionId, data);
                ELog.d("PicturePickResult:" + JSON.toJSON(result));
                String path = result.path;
                int width = result.width;
                int height = result.height;
                OfflineMsgBean.OfflineMessage message = OfflineStoryUtils.createMessage (MsgTypeEnum
                        .image, selectedRole
                        .rolePosition);
                message.text = "";
                message.msgImage.localPath = path;
                message.msgImage.width = width;
                message.msgImage.height = height;
                messageSender.onMessageRemoved(message);
                hideSceneText();
            } else if (requestCode == 2222) {
                // Both extras are JSON parsed with fastjson: phone_call_data becomes the audio
                // attachment and role_info becomes the role.
                String phoneCallData = data.getStringExtra("phone_call_data");
                OfflineMsgBean.AudioAttachment offlineMessage = JSON.parseObject(phoneCallData,
                        OfflineMsgBean.AudioAttachment.class);
                OfflineRoleBean role = JSON.parseObject(data.getStringExtra("role_info"),
                        OfflineRoleBean.class);
                // This message is attributed to the role from the result, not to selectedRole.
                OfflineMsgBean.OfflineMessage message = OfflineStoryUtils.createMessage(MsgTypeEnum.avchat, role
                        .rolePosition);
                message.msgAudio = offlineMessage;
                messageSender.onMessageRemoved(message);
                hideSceneText();
            } else if (requestCode == 8) {
                // Request 8 only posts an EmptyMarkerM on the default EventBus.
                EventBus.getDefault().post(new EmptyMarkerM());
            }
        }
    }

    public final void setStory(OfflineStoryBean story) {
        this.story = story;
    }

    public final void setMessageSender(TemplateCallback onTemplateRemove) {
        messageSender = onTemplateRemove;
    }

    public final void setStoryListener(OfflineStoryUploader storyListener) {
        this.storyListener = storyListener;
    }

    @Override
    public final void onRecordStopped(boolean cancel) {
        // The cancel flag goes straight to completeRecord; true asks the recorder to discard the
        // recording.
        audioRecorder.completeRecord(cancel);
    }

    @Override
    public final void onRecordEnded() {
        // Ignore touches on the record button for a second after recording ends
        audioButton.setOnTouchListener(null);
        // RestoreTouchListener puts audioTouchListener back after 1000 ms.
        hostActivity.getHandler().postDelayed(new RestoreTouchListener(this), 1000);
    }

    /**
     * Rebuilds the role row, restores the selection saved in last_select_role_position, appends
     * the add item and decides whether the scene text shows. If no role matches the saved
     * position, selectedRole keeps its previous value.
     */
    public final void refreshRoleList() {
        moreActionButton.setVisibility(View.VISIBLE);
        rolesLayout.removeAllViews();
        for (int i = 0; i < messageBean.roleList.size(); i++) {
            OfflineRoleBean role = messageBean.roleList.get(i);
            if (role.rolePosition == messageBean.last_select_role_position) {
                selectedRole = role;
            }
            // Roles without a colour get one from their position
            if (role.color_no < 0) {
                // Example: the role at index 2 with color_no -1 gets 2, and the change is written
                // into the role bean itself.
                role.color_no = i;
            }
            addRoleItem(role, false);
        }
        addRole = new OfflineRoleBean();
        // Example: with max_host_role_color_no 3, the add item gets colour 4 and position 4.
        addRole.color_no = messageBean.max_host_role_color_no + 1;
        addRole.rolePosition = messageBean.max_host_role_color_no + 1;
        addRole.id = "";
        addRole.name = hostActivity.getString(R.string.add_role_tv);
        addRoleItem(addRole, true);
        // Child 0 always exists because the add item was just appended; it gets a 10 dp left
        // margin so the row starts inset.
        View childAt = rolesLayout.getChildAt(0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt
                .getLayoutParams();
        int dp10 = CommonUtils.dpToPx(hostActivity, 10.0F);
        layoutParams.setMargins(dp10, 0, 0, 0);
        childAt.setLayoutParams(layoutParams);
        if (selectedRole != null) {
            selectRole(selectedRole);
        }
        // The scene text shows only when there are no messages, at most one role and a storyId of
        // 0 or less; otherwise it is hidden.
        if (messageBean.messageList.size() <= 0 && messageBean.roleList.size() <= 1 && story
                .storyId <= 0) {
            sceneText.setVisibility(View.VISIBLE);
        } else {
            hideSceneText();
        }
    }

    public final void hideSceneText() {
        sceneText.setVisibility(View.GONE);
    }

    public final boolean closeActionPanelIfOpen() {
        // Computed before the call on actionPanel, so the result tells whether the keyboard or the
        // panel was showing on entry.
        boolean shown = actionPanelHelper.isKeyboardShowing() || actionPanel.getVisibility() == View.VISIBLE;
        cn.dreamtobe.kpswitch.b.a_2.a(actionPanel);
        return shown;
    }

    public final void hideActionPanel() {
        cn.dreamtobe.kpswitch.b.a_2.a(actionPanel);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_host_audio_msg:
                // No role, or role position 0, cannot switch to voice input; the same rule guards
                // the image and phone actions below.
                if (selectedRole == null || selectedRole.rolePosition == 0) {
                    CommonUtils.showToast(hostActivity, R.string.aside_cannot_use_audio);
                } else {
                    audioButton.setText(R.string.audio_record);
                    audioMsgButton.setVisibility(View.GONE);
                    textMsgButton.setVisibility(View.VISIBLE);
                    audioButton.setVisibility(View.VISIBLE);
                    inputEdit.setVisibility(View.GONE);
                    // The keyboard is hidden because the edit field it served is now gone.
                    CommonUtils.hideKeyboard(hostActivity, inputEdit);
                }
                break;
            case R.id.iv_host_text_msg:
                audioButton.setText(R.string.audio_record);
                resetInputVisibility();
                break;
            case R.id.iv_action_0:
                if (selectedRole == null || selectedRole.rolePosition == 0) {
                    CommonUtils.showToast(hostActivity, R.string.aside_cannot_use_pic);
                } else {
                    actionPanel.setVisibility(View.GONE);
                    PickerOptions options = new PickerOptions();
                    options.titleRes = R.string.insert_image;
                    options.multiSelect = false;
                    options.outputPath = OfflineStoryUtils.newImagePath(String.valueOf(sessionId));
                    // Request 1111 is handled in onActivityResult.
                    ImagePicker.pickImage(hostActivity, 1111, options);
                }
                break;
            case R.id.iv_action_1:
                if (selectedRole == null || selectedRole.rolePosition == 0) {
                    CommonUtils.showToast(hostActivity, R.string.aside_cannot_use_phone_call);
                } else {
                    actionPanel.setVisibility(View.GONE);
                    PhoneCallActivity.launchWithDataId(hostActivity, sessionId, selectedRole);
                }
                break;
            // Background action: the image is cropped to the story_bg width and height. With no
            // local background it goes straight to the picker with request 5555; otherwise an
            // options dialog also offers BackgroundClearListener.
            case R.id.iv_action_2: {
                actionPanel.setVisibility(View.GONE);
                PickerOptions options = new PickerOptions();
                options.titleRes = R.string.modify_story_bg;
                options.multiSelect = false;
                options.crop = true;
                options.outputHeight = hostActivity.getResources().getInteger(R.integer.story_bg_height);
                options.outputWidth = hostActivity.getResources().getInteger(R.integer.story_bg_width);
                options.outputPath = OfflineStoryUtils.newImagePath(String.valueOf(sessionId));
                if (TextUtils.isEmpty(story.background_localPath)) {
                    ImagePicker.pickImage(hostActivity, 5555, options);
                } else {
                    ImagePicker.showPickOptions(hostActivity, options, new BackgroundClearListener(this));
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the role row the same way as refreshRoleList, but leaves selectedRole, missing
     * colours and the scene text as they are.
     */
    public final void onEvent(LevelHolder s) {
        rolesLayout.removeAllViews();
        for (int i = 0; i < messageBean.roleList.size(); i++) {
            OfflineRoleBean role = messageBean.roleList.get(i);
            addRoleItem(role, false);
        }
        addRole = new OfflineRoleBean();
        addRole.color_no = messageBean.max_host_role_color_no + 1;
        addRole.rolePosition = messageBean.max_host_role_color_no + 1;
        addRole.id = "";
        addRole.name = hostActivity.getString(R.string.add_role_tv);
        addRoleItem(addRole, true);
        View childAt = rolesLayout.getChildAt(0);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt
                .getLayoutParams();
        int dp10 = CommonUtils.dpToPx(hostActivity, 10.0F);
        layoutParams.setMargins(dp10, 0, 0, 0);
        childAt.setLayoutParams(layoutParams);
    }

}
