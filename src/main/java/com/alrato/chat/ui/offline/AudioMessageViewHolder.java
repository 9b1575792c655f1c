/*
 * View holder for an audio message row in the offline story list. Setup runs in order: onInitViews
 * looks up the sound, comment, duration, tip, icon and container views. setAudioControl must then
 * supply the binder. After that, onSetupListeners attaches click and long-press handlers to the
 * container and feeds the message's audio attachment to the binder. onBindExtra separately picks
 * the nickname view for the row's alignment.
 */
package com.alrato.chat.ui.offline;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.bubble.AudioBinder;

public final class AudioMessageViewHolder extends BaseMessageHolder {
    /**
     * Null until the first long press, when AudioLongClickListener creates it and keeps it for
     * later presses.
     */
    MessageActionMenu menuHelper;
    public ViewGroup soundContainer;
    public TextView durationText;
    public TextView audioTypeTip;
    public ImageView playingIcon;
    public LinearLayout audioContainer;

    /**
     * Must be set through setAudioControl before onSetupListeners runs, because that method
     * dereferences it.
     */
    AudioBinder audioControl;

    public AudioMessageViewHolder(EFragmentActivity activity, RecyclerView recyclerView, View itemView) {
        super(activity, recyclerView, itemView);
    }

    @Override
    protected final void onInitViews() {
        this.soundContainer = (ViewGroup)this.findView(R.id.vg_sound);
        this.storyComment = (TextView)this.findView(R.id.story_comment);
        this.durationText = (TextView)this.rootView.findViewById(R.id.tv_audio_duration);
        this.audioTypeTip = (TextView)this.rootView.findViewById(R.id.tv_audio_type_tip);
        this.playingIcon = (ImageView)this.rootView.findViewById(R.id.iv_playing_animation);
        this.audioContainer = (LinearLayout)this.rootView.findViewById(R.id.vg_audio_container);
    }

    public final void setAudioControl(AudioBinder control) {
        this.audioControl = control;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.adapter_story_audio_inner;
    }

    @Override
    public final void onBindExtra() {
        TextView nicknameView;
        // Exactly one of the two nickname views is visible, chosen by alignment, and only that one
        // receives the role name.
        if(this.isLeftAligned()) {
            nicknameView = this.nicknameLeft;
            this.nicknameLeft.setVisibility(View.VISIBLE);
            this.nicknameRight.setVisibility(View.GONE);
        } else {
            nicknameView = this.nicknameRight;
            this.nicknameLeft.setVisibility(View.GONE);
            this.nicknameRight.setVisibility(View.VISIBLE);
        }

        StoryUtils.setRoleName(this.roleInfo, nicknameView);
    }

    @Override
    protected final void onSetupListeners() {
        this.audioContainer.setOnClickListener(new AudioPlayClickListener(this));
        this.audioContainer.setOnLongClickListener(new AudioLongClickListener(this));
        // The binder gets the attachment first, then updates its layout, then gets the duration
        // from the same msgAudio. message.msgAudio must be non-null here.
        this.audioControl.setAttachment(this.message.msgAudio);
        this.audioControl.updateLayout();
        long duration = this.message.msgAudio.duration;
        this.audioControl.setDuration(duration);
    }
}
