/*
 * Displays one audio comment row inside the base holder's container. fillContainer inflates the
 * inner layout and caches its views. bindContent then styles them by isPraiseEnabled, sets the
 * duration label, sizes the bubble from the clip length and attaches a click listener for that
 * item. The static helpers let other classes start or stop the icon animation and refresh the
 * duration text.
 */
package com.alrato.chat.ui.story.comment;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.CommentItemBean;
import com.alrato.chat.uikit.common.util.sys.TimeUtil;
import com.alrato.chat.util.CommonUtils;

public final class AudioCommentViewHolder extends CommentViewHolder {
    ImageView playingIcon;
    private TextView replyView;
    private ViewGroup audioContainer;
    private TextView durationView;
    private View contentView;
    final CommentAdapter adapter5;

    public AudioCommentViewHolder(CommentAdapter adapter5) {
        super(adapter5);
        this.adapter5 = adapter5;
    }

    /**
     * A negative second count from TimeUtil clears the label; otherwise 15 seconds, for example,
     * shows as 15 followed by a double quote.
     */
    private void setDurationText(long milliseconds) {
        long second = TimeUtil.getSecondsByMilliseconds(milliseconds);
        if (second >= 0) {
            durationView.setText(second + "\"");
        } else {
            durationView.setText("");
        }
    }

    /**
     * The cast assumes both chosen drawables inflate to AnimationDrawable; the light variant is
     * used when isPraiseEnabled is false.
     */
    static void startPlayingAnimation(AudioCommentViewHolder holder) {
        holder.playingIcon.setBackgroundResource(holder.isPraiseEnabled()
                ? R.drawable.audio_voice_bg : R.drawable.audio_voice_bg_light);
        ((AnimationDrawable) holder.playingIcon.getBackground()).start();
    }

    static void updateDuration(AudioCommentViewHolder holder, long milliseconds) {
        holder.setDurationText(milliseconds);
    }

    static void stopPlayingAnimation(AudioCommentViewHolder holder) {
        // The instanceof check lets this run safely when the background is already the static
        // icon, before that icon is set again.
        if (holder.playingIcon.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) holder.playingIcon.getBackground()).stop();
        }
        holder.playingIcon.setBackgroundResource(holder.isPraiseEnabled()
                ? R.drawable.icon_audio_voice_3 : R.drawable.icon_audio_voice_3_light);
    }

    @Override
    public final int getTopMargin() {
        return CommonUtils.dpToPx(adapter.context, 9);
    }

    @Override
    public final void fillContainer(FrameLayout container) {
        // Must run before bindContent, which uses the views cached here.
        contentView = LayoutInflater.from(adapter.activity).inflate(
                R.layout.view_comment_audio_inner, container, false);
        container.addView(contentView);
        durationView = (TextView) contentView.findViewById(R.id.tv_audio_duration);
        replyView = (TextView) contentView.findViewById(R.id.tv_reply_people);
        playingIcon = (ImageView) contentView.findViewById(R.id.iv_playing_animation);
        audioContainer = (ViewGroup) contentView.findViewById(R.id.fl_audio_container);
    }

    @Override
    public final void bindContent(final CommentItemBean info) {
        playingIcon.setBackgroundResource(isPraiseEnabled()
                ? R.drawable.icon_audio_voice_3 : R.drawable.icon_audio_voice_3_light);
        audioContainer.setBackgroundResource(isPraiseEnabled()
                ? R.drawable.icon_story_voice_button : R.drawable.icon_story_voice_button_light);
        setDurationText(info.getAudioData().audio_duration);

        // A new listener on each bind ties the tap to the item now shown, since the holder is
        // reused for other rows.
        audioContainer.setOnClickListener(new AudioClickListener(this, info));

        // 因为内容宽度是不定的，要根据资源长度适配，所以要自己动态设置宽度
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        // Width in dp grows by 120 per minute from a 120 base and is capped at 240. For example,
        // 30000 ms gives 120 + 60 = 180 dp, and 90000 ms gives 300, which is cut to 240.
        long contentWidth = 120 + info.getAudioData().audio_duration * 120L / 60000L;
        if (contentWidth > 240) {
            contentWidth = 240;
        }
        lp.width = CommonUtils.dpToPx(adapter5.context, contentWidth);
        contentView.setLayoutParams(lp);

        // The @name line shows only for replies, meaning a positive reply_to_comment_uid;
        // otherwise it is removed from the layout.
        if (info.reply_to_comment_uid > 0) {
            replyView.setVisibility(View.VISIBLE);
            replyView.setText("@" + info.reply_to_comment_nick_name);
        } else {
            replyView.setVisibility(View.GONE);
        }
    }
}
