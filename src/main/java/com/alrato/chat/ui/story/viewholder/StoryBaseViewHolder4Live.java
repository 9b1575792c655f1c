/*
 * Base holder for one live-story message row in a RecyclerView. The constructor finds the shared
 * frame views and inflates the subclass content layout into the content container. initData stores
 * a ChatRoomMessage and runs refresh, which sets name visibility, send status, left or right
 * placement, subclass binding, and then the avatar and comment badge. The side is read per message
 * from the JSON "role" entry of the remote extension. The adapter supplies the host activity, the
 * comment state map and the comment panel that consumeEvent toggles, and a double click opens a
 * gift dialog.
 */
package com.alrato.chat.ui.story.viewholder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.model.ChatRoomMessageStateBean;
import com.alrato.chat.model.InfoBean;
import com.alrato.chat.model.StoryRoleBean;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.image.ECustomImageView;
import com.alrato.chat.ui.base.image.ImageOptions;
import com.alrato.chat.ui.story.StoryAdapter;
import com.alrato.chat.ui.story.command.StoryCommandHandler;
import com.alrato.chat.ui.story.gift.GiftDialog;
import com.alrato.chat.uikit.cache.TeamDataCache;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 直播故事消息项ViewHolder基类
 */
public abstract class StoryBaseViewHolder4Live extends RecyclerView.ViewHolder {
    protected RelativeLayout bodyContainer; // 消息项body
    protected FrameLayout contentContainer; // 内容展示区域
    protected View alertButton; // 错误状态等
    protected ProgressBar progressBar; // 进度条
    protected TextView nameTextView_left; // 左聊天框上的名字
    protected TextView nameTextView_right; // 右聊天框上的名字

    protected TextView readReceiptTextView;// 已读未读回执标
    public ECustomImageView iv_avatar_left; // 左侧显示的头像
    public ECustomImageView iv_avatar_right; // 右侧显示的头像
    /**
     * Frame for the send status; setContent anchors it to one edge of the content container and
     * shifts it outward, depending on the message side.
     */
    public ViewGroup fl_status;

    protected Context context;
    protected StoryAdapter adapter;
    protected View view;

    // data
    protected ChatRoomMessage message;

    /**
     * Comment count badge; this class never assigns it, so setExtraInfo skips the badge unless a
     * subclass sets it during inflation or binding.
     */
    public TextView story_comment;

    /**
     * inflate runs inside this constructor, and with it the abstract getContentResId and
     * inflateContentView, before subclass field initializers run; a subclass field assigned there
     * must not also have an initializer, or the initializer would overwrite it afterwards.
     */
    public StoryBaseViewHolder4Live(StoryAdapter adapter, View view) {
        super(view);
        this.view = view;
        context = adapter.host.activity;
        this.adapter = adapter;
        inflate();
    }

    /**
     * T is inferred from the assignment target, so a wrong widget type fails with
     * ClassCastException where the result is assigned, not inside this method.
     */
    protected <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    // ///////////////////////// abstract /////////////////////////////

    protected abstract int getContentResId();

    /**
     * Called once from inflate, after the content layout has been attached to contentContainer.
     */
    protected abstract void inflateContentView();

    /**
     * Called on every refresh, after placement and before setExtraInfo.
     */
    protected abstract void bindContentView();

    // ////////////////////////// config ////////////////////////////////

    protected final StoryAdapter getMsgAdapter() {
        return adapter;
    }

    public EFragmentActivity getOwnerActivity() {
        return adapter.host.activity;
    }

    /**
     * Top margin for the status frame in setContent, read from a dimension resource on each
     * refresh; subclasses may override it.
     */
    protected int getSendStatusMarginTop() {
        return getOwnerActivity().getResources().getDimensionPixelSize(R.dimen.send_status_margin_top);
    }

    // ////////////////////////// MsgViewHolder binding start
    // ////////////////////////////

    protected final void inflate() {
        bodyContainer = findViewById(R.id.message_item_body);
        alertButton = findViewById(R.id.message_item_alert);
        progressBar = findViewById(R.id.message_item_progress);
        nameTextView_left = findViewById(R.id.message_item_nickname);// 左侧的名字
        nameTextView_right = findViewById(R.id.message_item_nickname_right);// 右侧的名字
        contentContainer = findViewById(R.id.message_item_content);// 文字，图片的容器

        readReceiptTextView = findViewById(R.id.textViewAlreadyRead);// 已读未读收据标签
        iv_avatar_left = findViewById(R.id.message_item_avatar);// 头像
        // Both avatars are drawn as circles; setExtraInfo decides per message which one is
        // visible.
        iv_avatar_left.setShapeType(ImageOptions.CIRCLE);
        fl_status = findViewById(R.id.fl_status);
        iv_avatar_right = findViewById(R.id.message_item_avatar_right);
        iv_avatar_right.setShapeType(ImageOptions.CIRCLE);

        // 下面开始给容器填充内容
        View.inflate(view.getContext(), getContentResId(), contentContainer);// 内容contentContainer放这里了

        // Runs only after the layout from getContentResId has been attached to contentContainer,
        // so subclass lookups can find the content views.
        inflateContentView();// 聊天内容，由子类实现
    }

    // 刷新
    protected final void refresh() {
        // setContent and bindContentView run before setExtraInfo, so a story_comment view the
        // subclass prepares while binding already exists when the badge is filled.
        setNameTextView();
        setStatus();
        setOnClickListener();
        setLongClickListener();
        setContent();
        bindContentView();
        setExtraInfo();
    }

    /**
     * Toggles the comment panel for this row. The panel opens at this message's uuid and adapter
     * position only when a positive space for it can be measured.
     */
    public void consumeEvent(int position) {
        if (adapter instanceof StoryAdapter) {
            StoryAdapter adapter = (StoryAdapter) getMsgAdapter();
            // An empty commentMsgId means no panel is open, so the tap opens one; otherwise the
            // tap closes the open panel, whichever message it belongs to.
            if (TextUtils.isEmpty(adapter.commentMsgId)) {
                try {
                    // Space = measured height of rl_room_content − comment_leave_space +
                    // comment_leave_space_extra; for example 1200 − 300 + 40 = 940 px.
                    adapter.commentHeight = adapter.host.activity.findViewById(R.id.rl_room_content).getMeasuredHeight()
                            - adapter.host.activity.getResources().getDimensionPixelSize(R.dimen.comment_leave_space) +adapter.host.activity.getResources().getDimensionPixelSize(R.dimen.comment_leave_space_extra);
                    // Before the first layout pass the measured height is 0, which usually makes
                    // the result non-positive, so the panel is not opened.
                    if (adapter.commentHeight <= 0) {
                        ELog.e("没有测出正确高度！！！！！");
                        return;
                    }
                    adapter.showCommentAt(message.getUuid(), position);
                } catch (Exception e) {
                    ELog.e(e);
                }
            } else {
                adapter.hideComment();
            }

        } else {
            ELog.e("adapter not instanceof BBHostMsgAdapter");
        }
    }

    /**
     * The message is on the left unless the JSON under "role" parses to a StoryRoleBean whose
     * dialog_position equals "RIGHT" ignoring case; for example "right" gives false, while a
     * missing extension, missing key or any other value gives true.
     */
    public boolean isLeftMessage() {
        Map extension = message.getRemoteExtension();
        if (extension == null || !extension.containsKey("role")) {
            return true;
        }
        String role = extension.get("role").toString();
        StoryRoleBean roleBean = JSON.parseObject(role, StoryRoleBean.class);
        if ("RIGHT".equalsIgnoreCase(roleBean.dialog_position)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true when the value RecyclerView.f gives for itemView is not greater than the one
     * stored in firstVisibleItemPosition.
     */
    public boolean isAtTopInScreen() {
        int firstVisibleItemPosition = ((LinearLayoutManager) adapter.recyclerView.c()).l();
        if (RecyclerView.f(itemView)<= firstVisibleItemPosition) {
            return true;
        } else {
            return false;
        }
    }

    // 设置单聊聊天框的位置
    private void setContent() {

        // These layout params belong to recycled views and keep rules from earlier binds, so each
        // branch sets its own anchors and clears the opposite ones.
        RelativeLayout.LayoutParams bodyLayoutParams = (RelativeLayout.LayoutParams) bodyContainer.getLayoutParams();
        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentContainer.getLayoutParams();
        RelativeLayout.LayoutParams loadLayoutParams = (RelativeLayout.LayoutParams) fl_status.getLayoutParams();
        // Pixel sizes from dp: 30dp for the status frame offset, 6dp between avatar and body, and
        // 46dp kept free on the far side of the content.
        int progressSize = CommonUtils.dpToPx(context, 30.0F);
        int marginTop = getSendStatusMarginTop();
        int marginShort = CommonUtils.dpToPx(context, 6.0F);
        int marginLong = CommonUtils.dpToPx(context, 46.0F);

        if (isLeftMessage()) { // 显示在左侧
            // 左边的头像
            bodyLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.message_item_avatar);
            // A subject of 0 removes any LEFT_OF anchor that an earlier right-side bind left on
            // this recycled view.
            bodyLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);

            bodyLayoutParams.setMargins(marginShort, bodyLayoutParams.topMargin, 0, bodyLayoutParams.bottomMargin);
            bodyContainer.setLayoutParams(bodyLayoutParams);
            bodyContainer.setGravity(Gravity.TOP | Gravity.LEFT);// 居左顶着

            // 右边留出空间
            contentLayoutParams.setMargins(0, 0, marginLong, 0);
            contentContainer.setLayoutParams(contentLayoutParams);

            loadLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.message_item_content);
            loadLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
            // A right margin of −progressSize pushes the status frame 30dp past the content's
            // right edge, so it sits beside the bubble rather than on it.
            loadLayoutParams.setMargins(0, marginTop, -progressSize, 0);
            fl_status.setLayoutParams(loadLayoutParams);

        } else { // 显示在右侧
            // 右边的头像
            bodyLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
            bodyLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.message_item_avatar_right);

            bodyLayoutParams.setMargins(0, bodyLayoutParams.topMargin, marginShort, bodyLayoutParams.bottomMargin);
            bodyContainer.setLayoutParams(bodyLayoutParams);
            bodyContainer.setGravity(Gravity.TOP | Gravity.RIGHT);// 居右顶着

            // 左边留出空间
            contentLayoutParams.setMargins(marginLong, 0, 0, 0);
            contentContainer.setLayoutParams(contentLayoutParams);

            loadLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
            loadLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.message_item_content);
            // Mirror of the left case: a negative left margin places the status frame 30dp before
            // the content's left edge.
            loadLayoutParams.setMargins(-progressSize, marginTop, 0, 0);
            fl_status.setLayoutParams(loadLayoutParams);
        }

        // 以消息uuid作为内容容器的tag
        contentContainer.setTag(message.getUuid());
    }

    /**
     * Only a failed message shows the alert and only a sending one shows the progress bar; every
     * other status hides both.
     */
    private void setStatus() {
        // status
        MsgStatusEnum status = message.getStatus();
        switch (status) {
            case fail:
                progressBar.setVisibility(View.GONE);
                alertButton.setVisibility(View.VISIBLE);
                break;
            case sending:
                progressBar.setVisibility(View.VISIBLE);
                alertButton.setVisibility(View.GONE);
                break;
            default:
                progressBar.setVisibility(View.GONE);
                alertButton.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Gives every listed view the same width and height. Each view must already have layout
     * params, because getLayoutParams returns null for a view that has none and this loop would
     * then throw.
     */
    protected void setLayoutParams(int width, int height, View... views) {// 第一个参数是宽，第二个参数是高
        for (View view : views) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Changes gravity only for FrameLayout or LinearLayout params; a view with any other params
     * type is left unchanged without notice.
     */
    protected final void setGravity(View view, int alignment) {
        if (view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) view.getLayoutParams();
            flp.gravity = alignment;
            view.setLayoutParams(flp);
        } else if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) view.getLayoutParams();
            llp.gravity = alignment;
            view.setLayoutParams(llp);
        }
    }

    private void setOnClickListener() {
    }

    private void setLongClickListener() {
    }

    /**
     * The message must be stored before refresh, because every refresh step reads it.
     */
    public void initData(ChatRoomMessage messag) {
        this.message = messag;
        refresh();
    }

    public boolean isDarkMode() {
        return SettingsManager.getInstance(context).isDarkMode();
    }

    /**
     * Created at the first double click with that click's host activity and roomId, then reused
     * for later clicks on this holder.
     */
    GiftDialog giftDialog;

    public void onDoubleClick() {
        ELog.d("on touch");
        // No dialog when there is no remote extension, no "info" entry, or when the parsed info
        // uid equals the current user's id.
        if (message.getRemoteExtension() == null || message.getRemoteExtension().get("info") == null || JSON.parseObject(message.getRemoteExtension().get("info").toString(), InfoBean.class).uid == UserInfoStore.getInstance(context).getUserIdAsLong()) {
            return;
        }
        StoryCommandHandler host = getMsgAdapter().host;
        if (giftDialog == null) {
            giftDialog = new GiftDialog(host.activity, host.roomId);
            // Each dismissal unregisters the dialog from the default EventBus.
            giftDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    EventBus.getDefault().unregister(giftDialog);
                }
            });
        }
        // A second double click while the dialog is open does nothing.
        if (giftDialog.isShowing()) {
            return;
        }
        giftDialog.showFromMessage(message);
    }

    /**
     * Themes the progress spinner, picks the avatar side and image, and fills the comment badge
     * from the adapter's per-uuid message states.
     */
    public void setExtraInfo() {
        if (adapter instanceof StoryAdapter) {
            StoryAdapter adapter = (StoryAdapter) getMsgAdapter();
            HashMap<String, ChatRoomMessageStateBean> messageStates = adapter.messageStates;

            // progressBar
            Drawable drawable = context.getResources().getDrawable(SettingsManager.getInstance(context).getThemeMode() == 1 ? R.drawable.progress_small : R.drawable.progress_small_light);
            // Theme mode 1 selects progress_small; any other mode selects the light drawable.
            progressBar.setIndeterminateDrawable(drawable);

            // avatar
            if (message.getMsgType() != MsgTypeEnum.notification) {

                // Notification messages skip this block, so their avatars keep the visibility and
                // image the recycled row had before.
                Map remoteExtension = message.getRemoteExtension();
                ECustomImageView iv_avatar;

                if (isLeftMessage()) { // 显示在左边
                    // 显示左边头像
                    iv_avatar = iv_avatar_left;
                    iv_avatar_left.setVisibility(View.VISIBLE);
                    iv_avatar_right.setVisibility(View.GONE);
                } else { // 显示在右边
                    // 显示右边头像
                    iv_avatar = iv_avatar_right;
                    iv_avatar_left.setVisibility(View.GONE);
                    iv_avatar_right.setVisibility(View.VISIBLE);
                }

                // Theme mode 0 selects the light placeholder and any other mode the dark one; the
                // placeholder is also used when the role has no avatar URL.
                int defultAvatarRes = SettingsManager.getInstance(context).getThemeMode() == 0 ? R.drawable.story_message_avatar_light : R.drawable.story_message_avatar;
                if (remoteExtension != null
                        && remoteExtension.containsKey("role")) {
                    String role = remoteExtension.get("role").toString();
                    StoryRoleBean roleBean = JSON.parseObject(role, StoryRoleBean.class);
                    if (!TextUtils.isEmpty(roleBean.avatar)) {
                        iv_avatar.loadUrlWithPlaceholder(roleBean.avatar, defultAvatarRes);
                    } else {
                        iv_avatar.setImageResource(defultAvatarRes);
                    }
                } else {
                    iv_avatar.setImageResource(defultAvatarRes);
                }
            }
            // Without a badge view the method ends here, after the spinner and avatar are already
            // set.
            if (story_comment == null) {
                ELog.e("!story_comment =null !!!!!!!!!!!!!!!!! ");
                return;
            }
            // comment
            ChatRoomMessageStateBean stateBean = messageStates.get(message.getUuid());
            // INVISIBLE keeps the badge's space in the layout, and clearing the text stops a
            // recycled row from showing an earlier count.
            if (stateBean == null || stateBean.comment_sum == 0) {
                story_comment.setVisibility(View.INVISIBLE);
                story_comment.setText("");
            } else {
                story_comment.setVisibility(View.VISIBLE);
                if (stateBean.hasNewComment) {
                    story_comment.setTextColor(context.getResources().getColor(R.color.message_comment_text_new_color));
                } else {
                    if (SettingsManager.getInstance(context).getThemeMode() == 1) {
                        story_comment.setTextColor(context.getResources().getColor(R.color.message_comment_sum_text_color));
                    } else {
                        story_comment.setTextColor(context.getResources().getColor(R.color.message_comment_sum_text_color_light));
                    }
                }
                // The count is capped at 99: 150 shows "99", and 7 shows "7".
                story_comment.setText(String.valueOf(Math.min(stateBean.comment_sum, 99)));
            }
        } else {
            ELog.e("adapter not instanceof BBHostMsgAdapter");
        }

    }

    /**
     * Names appear only for received Team messages; because isReceivedMessage returns false, the
     * else branch always runs and both name views are hidden.
     */
    public void setNameTextView() {
        if (message.getSessionType() == SessionTypeEnum.Team && isReceivedMessage()) {
            // 显示名字
            if (isLeftMessage()) {
                TextView readView = nameTextView_left;
                this.nameTextView_left.setVisibility(View.VISIBLE);
                nameTextView_right.setVisibility(View.GONE);
                readView.setText(TeamDataCache.getInstance().getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount()));
            } else {
                TextView readView = nameTextView_right;
                this.nameTextView_left.setVisibility(View.GONE);
                nameTextView_right.setVisibility(View.VISIBLE);
                readView.setText(TeamDataCache.getInstance().getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount()));
            }
        } else {
            this.nameTextView_left.setVisibility(View.GONE);
            nameTextView_right.setVisibility(View.GONE);
        }
    }

    // 直播消息不按收发区分，名字始终隐藏
    private boolean isReceivedMessage() {
        // Returning false keeps both name views hidden in setNameTextView, whatever the session
        // type.
        return false;
    }
}
