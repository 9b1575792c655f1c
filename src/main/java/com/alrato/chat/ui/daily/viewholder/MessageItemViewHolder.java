/*
 * Base holder for chat-story message rows in a RecyclerView. The constructor finds the shared
 * views, inflates the subclass's content layout into the content frame, then lets the subclass set
 * up its own views. bindMessage must run for each message before anything that reads hostMessage.
 * It places the body, content and status views on the left or right side, calls the subclass's
 * bindContent, then fills in the progress drawable, avatar, nickname and comment count. Because
 * holders are recycled, each bind resets the visibility, layout rules and nickname colour left by
 * the previous message, and openComment toggles the adapter's comment panel.
 */
package com.alrato.chat.ui.daily.viewholder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.ChatRoomMessageStateBean;
import com.alrato.chat.model.HostMessageBean;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.image.ECustomImageView;
import com.alrato.chat.ui.base.image.ImageOptions;
import com.alrato.chat.ui.daily.ReviewCallback;
import com.alrato.chat.ui.daily.ReviewStoryAdapter;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;

/**
 * 消息项的基类。完成一些基本操作
 */
public abstract class MessageItemViewHolder extends RecyclerView.ViewHolder {

    //进度条
    protected ProgressBar progressBar;
    protected TextView nicknameView;
    protected TextView nicknameRightView;
    public ECustomImageView avatarView;
    public ECustomImageView avatarRightView;
    protected FrameLayout contentLayout;
    protected RelativeLayout bodyLayout;
    protected View alertView;
    protected ReviewStoryAdapter controller;
    protected TextView alreadyReadView;
    public ViewGroup statusLayout;
    protected Context context;
    protected EFragmentActivity activity;
    protected View rootView;
    protected ReviewCallback callback;
    public TextView commentCountView;
    protected HostMessageBean hostMessage;
    /**
     * Overwritten in the constructor; when false, bindMessage hides both avatars.
     */
    private boolean showAvatar = true;
    private ColorStateList nicknameDefaultColors;
    private ColorStateList nicknameRightDefaultColors;

    public MessageItemViewHolder(ReviewStoryAdapter controller, EFragmentActivity activity, View rootView, ReviewCallback callback, boolean showAvatar) {
        super(rootView);
        this.controller = controller;
        this.activity = activity;
        this.context = rootView.getContext();
        this.rootView = rootView;
        this.callback = callback;
        this.showAvatar = showAvatar;

        //基本视图
        bodyLayout = findView(R.id.message_item_body);
        alertView = findView(R.id.message_item_alert);
        progressBar = findView(R.id.message_item_progress);
        nicknameView = findView(R.id.message_item_nickname);
        nicknameRightView = findView(R.id.message_item_nickname_right);
        // The XML colours are captured once so that each bind can restore them after an earlier
        // message applied a custom host_role_color.
        nicknameDefaultColors = nicknameView.getTextColors();
        nicknameRightDefaultColors = nicknameRightView.getTextColors();
        contentLayout = findView(R.id.message_item_content);
        alreadyReadView = findView(R.id.textViewAlreadyRead);
        avatarView = findView(R.id.message_item_avatar);

        avatarView.setShapeType(ImageOptions.CIRCLE);

        statusLayout = findView(R.id.fl_status);

        avatarRightView = findView(R.id.message_item_avatar_right);
        avatarRightView.setShapeType(ImageOptions.CIRCLE);
        //内容
        View.inflate(this.rootView.getContext(), getLayoutId(), contentLayout);

        //昵称行pad
        ViewGroup nameLayout = findView(R.id.message_item_name_layout);
        // Sets a fixed 15dp top padding and zero bottom padding, keeping the current left and
        // right padding.
        nameLayout.setPadding(nameLayout.getPaddingLeft(), CommonUtils.dpToPx(this.activity, 15), nameLayout.getPaddingRight(), 0);

        // The listener is attached only when a callback exists, because ItemBodyClickListener
        // dereferences it on every click.
        if (this.callback != null) {
            nameLayout.setOnClickListener(new ItemBodyClickListener(this));
        }

        setupViews(); // 子类自定义的处理逻辑
    }

    protected abstract int getLayoutId();

    /**
     * Unchecked cast: a view of the wrong type fails with ClassCastException at the caller's
     * assignment, not here.
     */
    protected final <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    public final void bindMessage(HostMessageBean messageBean) {
        // Assigned first because isLeftPosition and bindContent both read hostMessage.
        this.hostMessage = messageBean;
        progressBar.setVisibility(View.GONE);
        alertView.setVisibility(View.GONE);
        // Despite their names, contentLayoutParams belongs to bodyLayout and progressBarParams to
        // contentLayout.
        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) bodyLayout.getLayoutParams();
        RelativeLayout.LayoutParams progressBarParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        RelativeLayout.LayoutParams status_layout = (RelativeLayout.LayoutParams) statusLayout.getLayoutParams();
        int avatarFriendPadding = CommonUtils.dpToPx(context, 30);
        int contentPad = CommonUtils.dpToPx(context, 10); // 10dp
        int horizontal_padding = CommonUtils.dpToPx(context, 6);
        int item_shape_half = CommonUtils.dpToPx(context, 46);

        if (isLeftPosition()) {
            contentLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.message_item_avatar);
            // Passing 0 clears the anchor set by an earlier bind on the other side; otherwise a
            // recycled holder would keep both RIGHT_OF and LEFT_OF.
            contentLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);

            contentLayoutParams.setMargins(horizontal_padding, contentLayoutParams.topMargin, 0, contentLayoutParams.bottomMargin);
            bodyLayout.setLayoutParams(contentLayoutParams);
            bodyLayout.setGravity(Gravity.TOP | Gravity.LEFT);

            // A 46dp margin on the side away from the avatar stops the content from reaching the
            // far edge.
            progressBarParams.setMargins(0, 0, item_shape_half, 0);
            contentLayout.setLayoutParams(progressBarParams);

            status_layout.addRule(RelativeLayout.ALIGN_RIGHT, R.id.message_item_content);
            status_layout.addRule(RelativeLayout.ALIGN_LEFT, 0);
            // With a -30dp right margin, the status view extends 30dp past the content's right
            // edge and sits 10dp below the top.
            status_layout.setMargins(0, contentPad, -avatarFriendPadding, 0);
            statusLayout.setLayoutParams(status_layout);
        } else {
            contentLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
            contentLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.message_item_avatar_right);

            contentLayoutParams.setMargins(0, contentLayoutParams.topMargin, horizontal_padding, contentLayoutParams.bottomMargin);
            bodyLayout.setLayoutParams(contentLayoutParams);
            bodyLayout.setGravity(Gravity.RIGHT | Gravity.TOP);

            progressBarParams.setMargins(item_shape_half, 0, 0, 0);
            contentLayout.setLayoutParams(progressBarParams);

            status_layout.addRule(RelativeLayout.ALIGN_RIGHT, 0);
            status_layout.addRule(RelativeLayout.ALIGN_LEFT, R.id.message_item_content);
            status_layout.setMargins(-avatarFriendPadding, contentPad, 0, 0);
            statusLayout.setLayoutParams(status_layout);
        }

        contentLayout.setTag(hostMessage.id);
        bindContent();

        Drawable drawable;
        // Theme mode 1 selects progress_small, and any other value selects the light variant. This
        // reads getThemeMode, while the avatar placeholder uses isNightMode.
        int type = SettingsManager.getInstance(context).getThemeMode();
        if (type == 1) {
            drawable = context.getResources().getDrawable(R.drawable.progress_small); // 皮肤切换
        } else {
            drawable = context.getResources().getDrawable(R.drawable.progress_small_light); // 皮肤切换
        }

        progressBar.setIndeterminateDrawable(drawable);

        HostMessageBean messageB = hostMessage;

        if (showAvatar) {
            ECustomImageView customImageView;
            // Uses the same flag as isLeftPosition, so the avatar always sits on the same side the
            // layout rules anchor the body to.
            if (messageB.host_position_right) {
                avatarView.setVisibility(View.GONE);
                avatarRightView.setVisibility(View.VISIBLE);
                customImageView = avatarRightView;
            } else {
                avatarView.setVisibility(View.VISIBLE);
                avatarRightView.setVisibility(View.GONE);
                customImageView = avatarView;
            }

            customImageView.loadUrlWithPlaceholder(messageB.host_role_avatar, isDarkTheme() ? R.drawable.story_message_avatar : R.drawable.story_message_avatar_light);

        } else {
            avatarView.setVisibility(View.GONE);
            avatarRightView.setVisibility(View.GONE);
        }


        TextView textView;
        if (messageB.host_position_right) {
            nicknameView.setVisibility(View.GONE);
            nicknameRightView.setVisibility(View.VISIBLE);
            textView = nicknameRightView;
        } else {
            nicknameView.setVisibility(View.VISIBLE);
            nicknameRightView.setVisibility(View.GONE);
            textView = nicknameView;
        }

        // A null or empty name falls back to the "未知" label.
        if (!TextUtils.isEmpty(messageB.host_role_name)) {
            textView.setText(messageB.host_role_name);
        } else {
            textView.setText("未知");
        }

        // Color.parseColor throws on a malformed string, and the exception is caught here. In that
        // case, or when the colour is empty, the text shows its default colour.
        textView.setTextColor(textView == nicknameRightView ? nicknameRightDefaultColors : nicknameDefaultColors);
        if (!TextUtils.isEmpty(messageB.host_role_color)) {
            try {
                textView.setTextColor(Color.parseColor(messageB.host_role_color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        {
            TextView storyCommentView = commentCountView;
            // Comment state is looked up by message id in the adapter's map. A missing entry or a
            // zero sum hides the count, and larger sums are capped, so 150 shows as "99".
            ChatRoomMessageStateBean chatRoomMsgState = controller.commentStateMap.get(hostMessage.id);

            if (chatRoomMsgState != null && chatRoomMsgState.comment_sum != 0) {
                storyCommentView.setVisibility(View.VISIBLE);
                storyCommentView.setText(String.valueOf(Math.min(chatRoomMsgState.comment_sum, 99)));
            } else {
                storyCommentView.setVisibility(View.GONE);
            }
            if (commentCountView == null) {
                ELog.e("!story_comment =null !!!!!!!!!!!!!!!!! ");
            }
        }
    }

    /**
     * Called once at the end of the constructor, after every base view is found and the content
     * layout is inflated.
     */
    protected abstract void setupViews();

    public final void openComment(HostMessageBean messageBean) {
        // Acts as a toggle: when any comment panel is already active, this call closes it instead
        // of opening one for messageBean.
        if (TextUtils.isEmpty(controller.activeMessageId)) {
            // The panel height is the list's measured height minus comment_leave_space plus
            // comment_leave_space_extra. For example, 1600 − 400 + 100 gives 1300 px.
            controller.setCommentMaxHeight(controller.recyclerView.getMeasuredHeight() - controller.recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.comment_leave_space) +
                    controller.recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.comment_leave_space_extra));
            try {
                int position = RecyclerView.e(itemView);
                // The comment is placed one position after the index obtained from itemView. Any
                // exception is logged, and no panel is shown.
                controller.showCommentAt(messageBean.id, position + 1, getBubbleMaxWidth());

            } catch (Exception e) {
                ELog.e(e);
            }

        } else {
            controller.hideComment();
        }
    }

    /**
     * Called from bindMessage after hostMessage and the side layout are set, but before the
     * avatar, nickname and count are filled.
     */
    protected abstract void bindContent();

    public final boolean isLeftPosition() {
        // Needs a prior bindMessage; before that, hostMessage is null.
        return !hostMessage.host_position_right;
    }

    public final boolean isDarkTheme() {
        return SettingsManager.getInstance(context).isNightMode();
    }

    /**
     * Not final, so subclasses may override it. The default is half the screen's shorter side, for
     * example 540 px for a 1080 px width.
     */
    public int getBubbleMaxWidth() {
        return ScreenUtil.screenMin / 2;
    }

    public final EFragmentActivity getActivity() {
        return activity;
    }

}
