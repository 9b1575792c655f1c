/*
 * Binds an audio message into a story item. bindContent reads the host message's audio attachment,
 * hands it and its duration to the AudioBinder given through setListener, and wires two click
 * handlers: the playing icon starts playback through AudioPlayClickListener, and the sound
 * container calls openComment through ContainerClickListener. bindContent and getBubbleMaxWidth
 * use the binder without a null check, so setListener must be called before either.
 */
package com.alrato.chat.ui.daily.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.bubble.AudioBinder;
import com.alrato.chat.ui.base.bubble.PlayCallback;
import com.alrato.chat.ui.daily.ReviewStoryAdapter;
import com.alrato.chat.ui.daily.ReviewCallback;

public final class AudioViewHolder extends MessageItemViewHolder {

    public ViewGroup soundContainer;
    AudioBinder listener;
    OfflineMsgBean.AudioAttachment audio;

    public TextView durationText;

    /**
     * Read by AudioPlayClickListener when the icon is clicked, not when it is bound, so setPlayer
     * can be called after bindContent.
     */
    PlayCallback player;

    public TextView typeText;
    public ImageView playingIcon;

    public LinearLayout audioContainer;

    public AudioViewHolder(ReviewStoryAdapter adapter, EFragmentActivity activity, View itemView, ReviewCallback loader, boolean fullScreen) {
        super(adapter, activity, itemView, loader, fullScreen);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.adapter_story_audio_inner;
    }

    public final void setListener(AudioBinder listener) {
        this.listener = listener;
    }

    public final void setPlayer(PlayCallback callback) {
        this.player = callback;
    }

    @Override
    protected final void setupViews() {
        soundContainer = (ViewGroup) findView(R.id.vg_sound);

        commentCountView = (TextView) findView(R.id.story_comment);
        durationText = (TextView) rootView.findViewById(R.id.tv_audio_duration);
        typeText = (TextView) rootView.findViewById(R.id.tv_audio_type_tip);
        playingIcon = (ImageView) rootView.findViewById(R.id.iv_playing_animation);
        audioContainer = (LinearLayout) rootView.findViewById(R.id.vg_audio_container);
    }

    @Override
    protected final void bindContent() {
        audio = hostMessage.myMsgAudio();

        listener.updateLayout();
        listener.setAttachment(audio);

        itemView.setTag(hostMessage.id);

        long duration = audio.duration;

        listener.setDuration(duration);

        // New listener objects are made on every bind. Each reads the owner's fields when clicked,
        // so it sees the audio and player from the latest bind.
        playingIcon.setOnClickListener(new AudioPlayClickListener(this));

        soundContainer.setOnClickListener(new ContainerClickListener(this));
    }

    @Override
    public final int getBubbleMaxWidth() {
        return listener.getCenterX();
    }

    public final AudioBinder getListener() {
        return listener;
    }
}
