package com.alrato.chat.ui.daily.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.bubble.PhoneCallBinder;
import com.alrato.chat.ui.daily.ReviewCallback;
import com.alrato.chat.ui.daily.ReviewStoryAdapter;

/**
 * Row for an audio message, filled in through the setupViews and bindContent hooks of
 * MessageItemViewHolder. setupViews looks up the bubble, the comment counter and the audio
 * sub-views. bindContent takes the audio attachment from the message and hands it to the
 * PhoneCallBinder for layout and duration text. It also wires the taps: the bubble opens comments
 * and the playing icon opens a phone-call screen. setBinder must be called before binding.
 */
public final class AudioMessageViewHolder extends MessageItemViewHolder {

	public ViewGroup  container;
	public TextView   durationView;
	public TextView   typeTipView;
	public ImageView playingIcon;
	public LinearLayout  audioContainer;

	/**
	 * The current message's attachment, kept so that PhoneCallClickListener can read its local
	 * path and url.
	 */
	OfflineMsgBean.AudioAttachment audioAttachment;
	private PhoneCallBinder binder;

	public AudioMessageViewHolder(ReviewStoryAdapter adapter, EFragmentActivity activity,
			View itemView, ReviewCallback itemClickListener,
			boolean isRefreshItem) {
		super(adapter, activity, itemView, itemClickListener, isRefreshItem);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_story_audio_inner;
	}

	public void setBinder(PhoneCallBinder binder) {
		this.binder = binder;
	}

	@Override
	protected void setupViews() {
		container = (ViewGroup)findView(R.id.vg_sound);
		commentCountView = (TextView) findView(R.id.story_comment);
		durationView = (TextView)rootView.findViewById(R.id.tv_audio_duration);
		// The duration label starts hidden here; its text is set later through the binder.
		durationView.setVisibility(View.GONE);
		typeTipView = (TextView)rootView.findViewById(R.id.tv_audio_type_tip);
		playingIcon = (ImageView)rootView.findViewById(R.id.iv_playing_animation);
		audioContainer  = (LinearLayout)rootView.findViewById(R.id.vg_audio_container);
	}

	@Override
	protected void bindContent() {
		// Stored in the field before the listeners are set, because PhoneCallClickListener reads
		// it at click time.
		audioAttachment = hostMessage.myMsgAudio();
		binder.setAttachment(audioAttachment);
		binder.updateLayout();
		container.setOnClickListener(new AudioMessageClickListener(this));
		playingIcon.setOnClickListener(new PhoneCallClickListener(this));
		binder.updateDurationText();
	}

	/**
	 * The maximum bubble width comes from the binder's centre x value.
	 */
	@Override
	public int getBubbleMaxWidth() {
		return binder.getCenterX();
	}
}
