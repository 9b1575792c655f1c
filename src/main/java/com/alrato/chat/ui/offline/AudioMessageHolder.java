/*
 * Binds one audio message row inside the shared bubble that BaseMessageHolder builds. The
 * constructor inflates adapter_story_audio_inner into the content area and then calls onInitViews,
 * which looks up the audio views. bind later calls onBindExtra to show the nickname on the role's
 * side, and onSetupListeners to hand the attachment to the player and wire clicks. setPlayer must
 * be called before bind, because onSetupListeners uses the player directly.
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
import com.alrato.chat.ui.base.bubble.PhoneCallBinder;

public final class AudioMessageHolder extends BaseMessageHolder
{

    public AudioMessageHolder(EFragmentActivity efragmentactivity, RecyclerView recyclerview, View view)
    {
        super(efragmentactivity, recyclerview, view);
    }

    @Override
    protected final void onInitViews()
    {
        soundContainer = (ViewGroup)findView(R.id.vg_sound);
        storyComment = (TextView)findView(R.id.story_comment);
        durationView = (TextView)rootView.findViewById(R.id.tv_audio_duration);
        // The duration label is hidden once, at creation; onSetupListeners later asks the player
        // to update the duration text.
        durationView.setVisibility(View.GONE);
        audioTypeTip = (TextView)rootView.findViewById(R.id.tv_audio_type_tip);
        playingAnimation = (ImageView)rootView.findViewById(R.id.iv_playing_animation);
        audioContainer = (LinearLayout)rootView.findViewById(R.id.vg_audio_container);
    }

    public final void setPlayer(PhoneCallBinder phonecallbinder)
    {
        player = phonecallbinder;
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.adapter_story_audio_inner;
    }

    @Override
    public final void onBindExtra()
    {
        TextView textview;
        if (isLeftAligned())
        {
            textview = nicknameLeft;
            nicknameLeft.setVisibility(View.VISIBLE);
            nicknameRight.setVisibility(View.GONE);
        } else
        {
            textview = nicknameRight;
            nicknameLeft.setVisibility(View.GONE);
            nicknameRight.setVisibility(View.VISIBLE);
        }
        // Only the nickname view on the role's side gets the name; the other one stays hidden.
        StoryUtils.setRoleName(roleInfo, textview);
    }

    @Override
    protected final void onSetupListeners()
    {
        // The attachment is set before updateLayout and updateDurationText so both act on this
        // message's audio. The new listeners replace those from an earlier binding when the row is
        // reused.
        player.setAttachment(message.msgAudio);
        player.updateLayout();
        soundContainer.setOnLongClickListener(new AudioLongClickListener2(this));
        soundContainer.setOnClickListener(new AudioClickListener(this));
        player.updateDurationText();
    }

    public ViewGroup soundContainer;
    public TextView durationView;
    public TextView audioTypeTip;
    public ImageView playingAnimation;
    public LinearLayout audioContainer;
    /**
     * Created on the first long click and kept for the holder's lifetime.
     */
    MessageActionMenu menu;
    private PhoneCallBinder player;
}
