/*
 * Drives one voice-message bubble in any of three list row holders. A constructor copies the
 * holder's container, play icon, duration and tip labels and comment badge into shared fields, so
 * the other methods work the same for all three. updateLayout mirrors the bubble for left or right
 * messages and applies the dark or light style, and setAttachment must supply the audio before
 * play. play gets the audio control and starts either at once or after a 500 ms handler delay;
 * AudioPlayListener then calls back into startAnimation, setDuration and stopAnimation as playback
 * runs.
 */
package com.alrato.chat.ui.base.bubble;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.CommentItemBean;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.daily.viewholder.AudioViewHolder;
import com.alrato.chat.ui.offline.AudioMessageViewHolder;
import com.alrato.chat.ui.story.comment.CommentAudioControl;
import com.alrato.chat.ui.story.viewholder.StoryAudioViewHolder4Live;
import com.alrato.chat.uikit.common.util.sys.TimeUtil;

/**
 * ****************************
 * 代表一个audio message的各个控件，以及播放逻辑
 * ****************************
 */
public final class AudioBinder {

    /**
     * 每日故事界面中的语音信息消息
     */
    private AudioViewHolder dailyHolder;

    /**
     * 未读消息中的语音信息消息
     */
    private AudioMessageViewHolder offlineHolder;

    /**
     * 我的故事界面的语音信息消息
     */
    private StoryAudioViewHolder4Live storyHolder;

    /**
     * Message item 的上下文
     */
    private Context context;

    /**
     * 包含所有控件的容器，用来获取XY坐标
     */
    private ViewGroup container;

    /**
     * 语音播放动画
     */
    private ImageView playIcon;

    /**
     * 语音长度
     */
    private TextView durationView;

    /**
     * 类型提示语音，比如是否被回复了
     */
    private TextView typeTipView;

    /**
     * 故事评论数目
     */
    private TextView commentView;

    /**
     * 语音内容
     */
    private LinearLayout audioContainer;

    /**
     * 该语音model
     */
    private OfflineMsgBean.AudioAttachment attachment;

    /**
     * Supplies the Handler used for delayed playback in play; it is taken from the holder at
     * construction.
     */
    private EFragmentActivity activity;

    /**
     * 语音播放器
     */
    CommentAudioControl commentManager;


    /**
     * Each constructor sets exactly one holder field and leaves the other two null. isLeftMessage
     * and isDarkMode test these fields in turn to learn which kind of row this is.
     */
    public AudioBinder(AudioViewHolder holder) {
        this.dailyHolder = holder;
        this.container = holder.soundContainer;
        this.playIcon = holder.playingIcon;
        this.audioContainer = holder.audioContainer;
        this.durationView = holder.durationText;
        this.typeTipView = holder.typeText;
        this.commentView = holder.commentCountView;

        this.activity = holder.getActivity();
        this.context = holder.itemView.getContext();
    }

    public AudioBinder(AudioMessageViewHolder holder) {
        this.offlineHolder = holder;
        this.container = holder.soundContainer;
        this.playIcon = holder.playingIcon;
        this.audioContainer = holder.audioContainer;
        this.durationView = holder.durationText;
        this.typeTipView = holder.audioTypeTip;
        this.commentView = holder.storyComment;

        this.activity = holder.getActivity();
        this.context = holder.itemView.getContext();
    }

    public AudioBinder(StoryAudioViewHolder4Live holder) {
        this.storyHolder = holder;
        this.container = holder.vg_sound;
        this.playIcon = holder.animationView;
        this.audioContainer = holder.vg_audio_container;
        this.durationView = holder.tv_audio_duration;
        this.typeTipView = holder.tv_audio_type_tip;
        this.commentView = holder.story_comment;

        this.activity = holder.getOwnerActivity();
        this.context = holder.itemView.getContext();
    }

    /**
     * 更新布局以适应左右两边的样式
     */
    public final void updateLayout() {

        // Both params are cast to RelativeLayout.LayoutParams, so the comment badge and the audio
        // container must sit directly in a RelativeLayout.
        RelativeLayout.LayoutParams commentParams = (RelativeLayout.LayoutParams) this.commentView.getLayoutParams();

        RelativeLayout.LayoutParams audioContainerParams = (RelativeLayout.LayoutParams) this.audioContainer.getLayoutParams();

        // The comment badge takes this margin as is, while the container takes its absolute value,
        // so the container's side spacing is never negative.
        int margin = context.getResources().getDimensionPixelSize(R.dimen.comment_num_margin);
        if (isLeftMessage()) {
            //comment
            commentParams.setMargins(0, commentParams.topMargin, margin, commentParams.bottomMargin);
            // Clearing the opposite alignment rule first matters for reused rows: a view bound
            // earlier as a right message keeps its ALIGN_LEFT rule until it is reset here.
            commentParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
            commentParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.vg_audio_container);

            //audio container
            audioContainerParams.setMargins(0, audioContainerParams.topMargin, Math.abs(margin), audioContainerParams.bottomMargin);

            // Moves the play icon to the first slot so it sits at the left end of the bubble. The
            // check skips the remove and re-add when the icon is already there.
            if (this.audioContainer.getChildAt(0) != this.playIcon) {
                this.audioContainer.removeView(this.playIcon);
                this.audioContainer.addView(this.playIcon, 0);
                this.playIcon.setPadding(0, 0, this.context.getResources().getDimensionPixelSize(R.dimen.audio_message_padding), 0);
            }
            this.audioContainer.setGravity(Gravity.LEFT);
            if (isDarkMode()) {
                this.commentView.setBackgroundResource(R.drawable.story_message_bubble_left);
                this.commentView.setTextColor(this.context.getResources().getColor(R.color.message_comment_sum_text_color));
                this.audioContainer.setBackgroundResource(R.drawable.story_message_bg_left);
            } else {
                this.commentView.setBackgroundResource(R.drawable.story_message_bubble_left_light);
                this.commentView.setTextColor(this.context.getResources().getColor(R.color.message_comment_sum_text_color_light));
                this.audioContainer.setBackgroundResource(R.drawable.story_message_bg_left_light);
            }

            this.durationView.setTextColor(this.context.getResources().getColor(isDarkMode() ? R.color.message_adapter_text_left_color : R.color.message_adapter_text_left_color_light));
            this.typeTipView.setTextColor(this.context.getResources().getColor(isDarkMode() ? R.color.message_adapter_text_left_color : R.color.message_adapter_text_left_color_light));
            this.playIcon.setImageResource(isDarkMode() ? R.drawable.icon_audio_play_left : R.drawable.icon_audio_play_left_light);
        } else {
            //comment
            commentParams.setMargins(margin, commentParams.topMargin, 0, commentParams.bottomMargin);
            commentParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
            commentParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.vg_audio_container);

            //audio container
            audioContainerParams.setMargins(Math.abs(margin), audioContainerParams.topMargin, 0, audioContainerParams.bottomMargin);

            // On the right side the icon goes to index 2. addView throws if fewer than two other
            // children remain after the icon is removed.
            if (this.audioContainer.getChildAt(2) != this.playIcon) {
                this.audioContainer.removeView(this.playIcon);
                this.audioContainer.addView(this.playIcon, 2);
                this.playIcon.setPadding(this.context.getResources().getDimensionPixelSize(R.dimen.audio_message_padding), 0, 0, 0);
            }
            this.audioContainer.setGravity(Gravity.RIGHT);
            if (isDarkMode()) {
                this.commentView.setBackgroundResource(R.drawable.story_message_bubble_right);
                this.commentView.setTextColor(this.context.getResources().getColor(R.color.message_comment_sum_text_color));
                this.audioContainer.setBackgroundResource(R.drawable.story_message_bg_right);
            } else {
                this.commentView.setBackgroundResource(R.drawable.story_message_bubble_right_light);
                this.commentView.setTextColor(this.context.getResources().getColor(R.color.message_comment_sum_text_color_light));
                this.audioContainer.setBackgroundResource(R.drawable.story_message_bg_right_light);
            }

            this.durationView.setTextColor(this.context.getResources().getColor(isDarkMode() ? R.color.message_adapter_text_right_color : R.color.message_adapter_text_right_color_light));
            this.typeTipView.setTextColor(this.context.getResources().getColor(isDarkMode() ? R.color.message_adapter_text_right_color : R.color.message_adapter_text_right_color_light));
            this.playIcon.setImageResource(isDarkMode() ? R.drawable.icon_audio_play_right : R.drawable.icon_audio_play_right_light);
        }

        // The changed params take effect only once they are set back on the views. The audio
        // container's top and bottom padding are forced to zero for both sides.
        this.commentView.setLayoutParams(commentParams);
        this.audioContainer.setPadding(this.audioContainer.getPaddingLeft(), 0, this.audioContainer.getPaddingRight(), 0);
        this.audioContainer.setLayoutParams(audioContainerParams);

    }

    /**
     * 设置时间长度
     */
    public final void setDuration(long duration) {
        // A negative result from the conversion clears the label; otherwise the value is shown
        // with a trailing double quote, so 12 becomes 12".
        long secondsByMilliseconds = TimeUtil.getSecondsByMilliseconds(duration);
        if (secondsByMilliseconds >= 0) {
            this.durationView.setText(secondsByMilliseconds + "\"");
        } else {
            this.durationView.setText("");
        }
    }

    public final void setAttachment(OfflineMsgBean.AudioAttachment attachment) {
        this.attachment = attachment;
    }

    /**
     * 只进行简单的播放
     */
    public final void play(PlayCallback callback) {
        // The audio control is fetched on the first play and kept. AudioPlayListener and
        // startPlayback both read this field, so playback must go through play first.
        if (this.commentManager == null) {
            this.commentManager = CommentAudioControl.getOrCreateInstance(this.context);
        }

        // Only a non-null callback that asks for a delay waits 500 ms on the activity's handler. A
        // null callback plays at once.
        if (callback != null && callback.isDelayed()) {
            this.activity.getHandler().postDelayed(new AudioPlayRunnable(this, callback), 500);
        } else {
            startPlayback(callback);
        }
    }

    final void startPlayback(final PlayCallback callback) {
        // Wraps the stored attachment as audio data and registers a listener bound to this binder
        // and callback. Without a prior setAttachment call, the attachment passed on is null.
        this.commentManager.playAudio(new CommentItemBean.AudioData(this.attachment), new AudioPlayListener(this, callback));
    }

    /**
     * 获取该语音控件的中心坐标
     *
     * @return
     */
    public final int getCenterX() {
        // Reads the container's on-screen left edge and adds half its measured width, so x=100
        // with width 300 gives 250. Before the first measure the width is 0, and the result is
        // just the left edge.
        int[] position = new int[2];
        this.container.getLocationOnScreen(position);
        int centerX = position[0] + this.container.getMeasuredWidth() / 2;

        return centerX;
    }

    /**
     * 开始播放动画
     */
    public final void startAnimation() {
        // The animated drawable is chosen by side and theme. The cast below needs each of these
        // resources to inflate as an AnimationDrawable, or it throws ClassCastException.
        if (isLeftMessage()) {
            this.playIcon.setImageResource(isDarkMode() ? R.drawable.audio_play_bg_left : R.drawable.audio_play_bg_left_light);
        } else {
            this.playIcon.setImageResource(isDarkMode() ? R.drawable.audio_play_bg_right : R.drawable.audio_play_bg_right_light);
        }
        AnimationDrawable animation = (AnimationDrawable) this.playIcon.getDrawable();
        animation.start();
    }

    /**
     * 停止播放动画
     */
    public final void stopAnimation() {
        // The instanceof check lets this run even when no animation was started. Afterwards the
        // static play icon for the current side and theme is restored, matching what updateLayout
        // set.
        if (this.playIcon.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) this.playIcon.getDrawable()).stop();
        }
        if (isLeftMessage()) {
            this.playIcon.setImageResource(isDarkMode() ? R.drawable.icon_audio_play_left : R.drawable.icon_audio_play_left_light);
        } else {
            this.playIcon.setImageResource(isDarkMode() ? R.drawable.icon_audio_play_right : R.drawable.icon_audio_play_right_light);
        }
    }

    /**
     * 不带回调地播放音频
     */
    public final void stop2() {
        this.play(null);
    }

    /**
     * With no holder set, the bubble is treated as a right-side message.
     */
    private boolean isLeftMessage() {
        if (this.storyHolder != null) {
            return this.storyHolder.isLeftMessage();
        } else if (this.dailyHolder != null) {
            return this.dailyHolder.isLeftPosition();
        } else if (this.offlineHolder != null) {
            return this.offlineHolder.isLeftAligned();
        } else {
            return false;
        }
    }

    /**
     * The offline holder has no theme flag here, so its bubbles always use the light style.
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
}
