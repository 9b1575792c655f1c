/*
 * Binds one phone-call record bubble for any of three row holders. A constructor copies the
 * holder's container, status icon, status label, audio container and comment badge into shared
 * fields. setAttachment must run before updateLayout and updateDurationText, since both read the
 * answered flag from the attachment. updateLayout mirrors the bubble for left or right messages,
 * applies the dark or light style and picks the status icon from side, theme and answered state.
 * updateDurationText writes the status label, and getCenterX reports the bubble's horizontal
 * center on screen.
 */
package com.alrato.chat.ui.base.bubble;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.daily.viewholder.AudioMessageViewHolder;
import com.alrato.chat.ui.offline.AudioMessageHolder;
import com.alrato.chat.ui.story.viewholder.StoryPhoneCallViewHolder4Live;
import com.alrato.chat.uikit.common.util.sys.TimeUtil;

/**
 * 通话记录中负责绑定屏幕内各个控件的类
 */
public final class PhoneCallBinder {

    /**
     * 每日故事界面的通话记录
     */
    private AudioMessageViewHolder dailyHolder;

    /**
     * 未读消息列表的通话记录
     */
    private AudioMessageHolder offlineHolder;

    /**
     * 我的故事列表中的通话记录
     */
    private StoryPhoneCallViewHolder4Live storyHolder;

    /**
     * 包含所有控件的容器，用来获取XY坐标
     */
    private ViewGroup container;

    /**
     * 通话状态图标
     */
    private ImageView icon;

    /**
     * 通话状态提示文字
     */
    private TextView typeView;

    /**
     * 通话记录model
     */
    private OfflineMsgBean.AudioAttachment attachment;

    /**
     * 故事评论数目
     */
    private TextView commentView;

    /**
     * 语音内容
     */
    private LinearLayout audioContainer;

    private Context context;

    private EFragmentActivity activity;


    public PhoneCallBinder(AudioMessageViewHolder holder) {
        this.dailyHolder = holder;
        this.container = holder.container;
        this.icon = holder.playingIcon;
        this.audioContainer = holder.audioContainer;
        this.typeView = holder.typeTipView;
        this.commentView = holder.commentCountView;

        this.activity = holder.getActivity();
        this.context = holder.itemView.getContext();
    }

    public PhoneCallBinder(AudioMessageHolder holder) {
        this.offlineHolder = holder;
        this.container = holder.soundContainer;
        this.icon = holder.playingAnimation;
        this.audioContainer = holder.audioContainer;
        this.typeView = holder.audioTypeTip;
        this.commentView = holder.storyComment;

        this.activity = holder.getActivity();
        this.context = holder.itemView.getContext();
    }

    public PhoneCallBinder(StoryPhoneCallViewHolder4Live holder) {
        this.storyHolder = holder;
        this.container = holder.vg_sound;
        this.icon = holder.animationView;
        this.audioContainer = holder.vg_audio_container;
        this.typeView = holder.tv_audio_type_tip;
        this.commentView = holder.story_comment;

        this.activity = holder.getOwnerActivity();
        this.context = holder.itemView.getContext();
    }

    /**
     * Only story and daily holders carry a theme flag; the offline holder, or none, gives the
     * light style.
     */
    private boolean isDarkMode() {
        if (this.storyHolder != null) {
            return this.storyHolder.isDarkMode();
        } else if (this.dailyHolder != null) {
            return this.dailyHolder.isDarkTheme();
        } else if (this.offlineHolder != null) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * 更新布局以适应左右两边的样式
     */
    public final void updateLayout() {
        // Both casts require the badge and the audio container to be direct children of a
        // RelativeLayout.
        RelativeLayout.LayoutParams commentParams = (RelativeLayout.LayoutParams) this.commentView.getLayoutParams();
        RelativeLayout.LayoutParams audioContainerParams = (RelativeLayout.LayoutParams) this.audioContainer.getLayoutParams();

        // The comment badge uses this margin directly, while the audio container uses its absolute
        // value, so the container's spacing is never negative.
        int margin = this.context.getResources().getDimensionPixelSize(R.dimen.comment_num_margin);

        boolean isLeft;
        if (this.storyHolder != null) {
            isLeft = this.storyHolder.isLeftMessage();
        } else if (this.dailyHolder != null) {
            isLeft = this.dailyHolder.isLeftPosition();
        } else {
            // When no holder is set, the record is laid out as a right-side message.
            isLeft = this.offlineHolder != null && this.offlineHolder.isLeftAligned();
        }

        if (isLeft) {
            // Puts the icon in the first slot for left messages and moves its padding to its right
            // side. The check avoids a needless remove and re-add when the icon is already there.
            if (this.audioContainer.getChildAt(0) != this.icon) {
                this.audioContainer.removeView(this.icon);
                this.audioContainer.addView(this.icon, 0);
                this.icon.setPadding(0, 0, this.context.getResources().getDimensionPixelSize(R.dimen.audio_message_padding), 0);
            }

            commentParams.setMargins(0, commentParams.topMargin, margin, commentParams.bottomMargin);
            // Clearing ALIGN_LEFT before setting ALIGN_RIGHT matters for reused rows, which may
            // still carry the rule from a right-side bind.
            commentParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
            commentParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.vg_audio_container);

            audioContainerParams.setMargins(0, audioContainerParams.topMargin, Math.abs(margin), audioContainerParams.bottomMargin);

            if (isDarkMode()) {
                this.commentView.setBackgroundResource(R.drawable.story_message_bubble_left);
                this.commentView.setTextColor(this.context.getResources().getColor(R.color.message_comment_sum_text_color));
                this.audioContainer.setBackgroundResource(R.drawable.story_message_bg_left);
                // Badge, container background and status text color are set together in each
                // branch, so all three match one theme.
                this.typeView.setTextColor(this.context.getResources().getColor(R.color.message_adapter_text_left_color));
            } else {
                this.commentView.setBackgroundResource(R.drawable.story_message_bubble_left_light);
                this.commentView.setTextColor(this.context.getResources().getColor(R.color.message_comment_sum_text_color_light));
                this.audioContainer.setBackgroundResource(R.drawable.story_message_bg_left_light);
                this.typeView.setTextColor(this.context.getResources().getColor(R.color.message_adapter_text_left_color_light));
            }

            // Reads the attachment without a null check, so setAttachment must have been called
            // first. The icon depends on the answered flag, the side and the theme.
            if (this.attachment.haveAnswer) {
                this.icon.setImageResource(isDarkMode() ? R.drawable.icon_phone_left : R.drawable.icon_phone_left_light);
            } else {
                this.icon.setImageResource(isDarkMode() ? R.drawable.icon_phone_left_answer : R.drawable.icon_phone_left_answer_light);
            }
        } else {
            // Right-side messages want the icon at index 1, after one other child. addView throws
            // if the container has no other child once the icon is removed.
            if (this.audioContainer.getChildAt(1) != this.icon) {
                this.audioContainer.removeView(this.icon);
                this.audioContainer.addView(this.icon, 1);
                this.icon.setPadding(this.context.getResources().getDimensionPixelSize(R.dimen.audio_message_padding), 0, 0, 0);
            }
            commentParams.setMargins(margin, commentParams.topMargin, 0, commentParams.bottomMargin);
            commentParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
            commentParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.vg_audio_container);

            audioContainerParams.setMargins(Math.abs(margin), audioContainerParams.topMargin, 0, audioContainerParams.bottomMargin);

            if (isDarkMode()) {
                this.commentView.setBackgroundResource(R.drawable.story_message_bubble_right);
                this.commentView.setTextColor(this.context.getResources().getColor(R.color.message_comment_sum_text_color));
                this.audioContainer.setBackgroundResource(R.drawable.story_message_bg_right);
                this.typeView.setTextColor(this.context.getResources().getColor(R.color.message_adapter_text_right_color));
            } else {
                this.commentView.setBackgroundResource(R.drawable.story_message_bubble_right_light);
                this.commentView.setTextColor(this.context.getResources().getColor(R.color.message_comment_sum_text_color_light));
                this.audioContainer.setBackgroundResource(R.drawable.story_message_bg_right_light);
                this.typeView.setTextColor(this.context.getResources().getColor(R.color.message_adapter_text_right_color_light));
            }

            if (this.attachment.haveAnswer) {
                this.icon.setImageResource(isDarkMode() ? R.drawable.icon_phone_right : R.drawable.icon_phone_right_light);
            } else {
                this.icon.setImageResource(isDarkMode() ? R.drawable.icon_phone_right_answer : R.drawable.icon_phone_right_answer_light);
            }
        }
        // Params are written back so they take effect. The audio container's vertical padding is
        // zeroed while its horizontal padding is kept.
        this.commentView.setLayoutParams(commentParams);
        this.audioContainer.setPadding(this.audioContainer.getPaddingLeft(), 0, this.audioContainer.getPaddingRight(), 0);
        this.audioContainer.setLayoutParams(audioContainerParams);
    }

    /**
     * Stores the record as given; updateLayout and updateDurationText later read its answered flag
     * and duration.
     */
    public final void setAttachment(OfflineMsgBean.AudioAttachment attachment) {
        this.attachment = attachment;
    }

    /**
     * 获取该语音控件的中心坐标
     *
     * @return
     */
    public final int getCenterX() {
        // The container's left edge on screen plus half its measured width, so x=60 with width 400
        // gives 260. Unmeasured views report width 0.
        int[] position = new int[2];
        this.container.getLocationOnScreen(position);
        int centerX = position[0] + this.container.getMeasuredWidth() / 2;

        return centerX;
    }

    /**
     * 设置通话状态提示文字，已接听时带上通话时长
     */
    public final void updateDurationText() {
        // An answered call shows its converted duration with a trailing double quote inside the
        // formatted tip string, so 45 becomes 45". An unanswered call shows a fixed string.
        if (this.attachment.haveAnswer) {
            long seconds = TimeUtil.getSecondsByMilliseconds(this.attachment.duration);
            this.typeView.setText(String.format(this.context.getString(R.string.item_tip_after_answer), seconds + "\""));
        } else {
            this.typeView.setText(R.string.phone_call_message);
        }
    }
}
