/*
 * Displays chat-room audio messages, built on StoryBaseViewHolder4Live. Each bind copies the SDK
 * attachment's duration, local path and URL into a fresh OfflineMsgBean.AudioAttachment and hands
 * it to the AudioBinder decorator, then installs the listeners again. A long press opens a popup
 * with copy hidden. Tapping the animation calls the decorator's stop2 only when a path or URL
 * exists. Tapping the sound area forwards the decorator's centre x to consumeEvent, but only for
 * successfully sent messages. setDecorator must be called before binding, because bindContentView
 * uses the decorator first.
 */
package com.alrato.chat.ui.story.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.ui.base.bubble.AudioBinder;
import com.alrato.chat.ui.live.role.RoleMessageBinder;
import com.alrato.chat.ui.story.StoryAdapter;
import com.alrato.chat.ui.story.view.OnMenuItemClickListener;
import com.alrato.chat.ui.story.view.PopMenu;
import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

public class StoryAudioViewHolder4Live extends StoryBaseViewHolder4Live {
    public ImageView animationView;
    AudioBinder decorator;
    OfflineMsgBean.AudioAttachment msgAudio;
    PopMenu popupMenu;
    public TextView tv_audio_duration;
    public TextView tv_audio_type_tip;
    public LinearLayout vg_audio_container;
    public ViewGroup vg_sound;

    public StoryAudioViewHolder4Live(StoryAdapter adapter, View itemView) {
        super(adapter, itemView);
    }

    private void updateTime(long duration) {
        this.decorator.setDuration(duration);
    }

    @Override
    protected void bindContentView() {
        layoutDirection();
        // A new bean is made on every bind, so the click listeners always read the attachment of
        // the message currently bound.
        this.msgAudio = new OfflineMsgBean.AudioAttachment();
        // The cast assumes the message carries an AudioAttachment; any other attachment type
        // throws a ClassCastException here.
        AudioAttachment audioAttachment = (AudioAttachment) this.message.getAttachment();
        this.msgAudio.duration = audioAttachment.getDuration();
        this.msgAudio.localPath = audioAttachment.getPath();
        this.msgAudio.url = audioAttachment.getUrl();
        updateTime(this.msgAudio.duration);
        this.decorator.setAttachment(this.msgAudio);
        setClickListner();
    }

    public int getCenterX() {
        return this.decorator.getCenterX();
    }

    @Override
    protected int getContentResId() {
        return R.layout.adapter_story_audio_inner;
    }

    @Override
    protected int getSendStatusMarginTop() {
        return getOwnerActivity().getResources().getDimensionPixelSize(R.dimen.send_status_margin_top2);
    }

    /**
     * Looks up the audio-specific views from the inflated content layout; story_comment is a field
     * inherited from the base holder.
     */
    @Override
    protected void inflateContentView() {
        this.vg_sound = (ViewGroup) findViewById(R.id.vg_sound);
        this.story_comment = (TextView) findViewById(R.id.story_comment);
        this.tv_audio_duration = (TextView) this.view.findViewById(R.id.tv_audio_duration);
        this.tv_audio_type_tip = (TextView) this.view.findViewById(R.id.tv_audio_type_tip);
        this.animationView = (ImageView) this.view.findViewById(R.id.iv_playing_animation);
        this.vg_audio_container = (LinearLayout) this.view.findViewById(R.id.vg_audio_container);
    }

    private void layoutDirection() {
        this.decorator.updateLayout();
    }

    private void setClickListner() {
        this.vg_sound.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The menu is built once per holder, so hiding the copy button only at creation
                // still holds on every later press.
                if (StoryAudioViewHolder4Live.this.popupMenu == null) {
                    StoryAudioViewHolder4Live.this.popupMenu = new PopMenu(StoryAudioViewHolder4Live.this.adapter.host.activity, new OnMenuItemClickListener() {
                        @Override
                        public void onItemClickListener(int flag) {
                            // Only flag 1 acts, asking the adapter to confirm deletion by uuid;
                            // flag 0 and any other value do nothing.
                            if (flag != 0 && flag == 1) {
                                StoryAudioViewHolder4Live.this.adapter.confirmDelete(StoryAudioViewHolder4Live.this.message.getUuid());
                            }
                        }
                    });
                    StoryAudioViewHolder4Live.this.popupMenu.hideCopyButton();
                }
                StoryAudioViewHolder4Live.this.popupMenu.showAt(StoryAudioViewHolder4Live.this.vg_audio_container, !StoryAudioViewHolder4Live.this.isAtTopInScreen());
                return true;
            }
        });
        this.animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decorator is called only when the local path or the URL is non-empty; when
                // both are empty the tap is only logged.
                if (TextUtils.isEmpty(StoryAudioViewHolder4Live.this.msgAudio.localPath) && TextUtils.isEmpty(StoryAudioViewHolder4Live.this.msgAudio.url)) {
                    ELog.e("数据异常");
                } else {
                    StoryAudioViewHolder4Live.this.decorator.stop2();
                }
            }
        });
        this.vg_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only messages with status success pass the centre x on; unsent or failed
                // messages are logged and ignored.
                if (StoryAudioViewHolder4Live.this.message.getStatus() == MsgStatusEnum.success) {
                    StoryAudioViewHolder4Live.this.consumeEvent(StoryAudioViewHolder4Live.this.getCenterX());
                } else {
                    ELog.e("未发送成功的消息不能评论");
                }
            }
        });
    }

    public void setDecorator(AudioBinder audioBinder) {
        this.decorator = audioBinder;
    }

    /**
     * Shows the left or right name view according to isLeftMessage, hides the other, and binds the
     * role into the visible one.
     */
    @Override
    public void setNameTextView() {
        TextView textView;
        if (isLeftMessage()) {
            textView = this.nameTextView_left;
            this.nameTextView_left.setVisibility(View.VISIBLE);
            this.nameTextView_right.setVisibility(View.GONE);
        } else {
            textView = this.nameTextView_right;
            this.nameTextView_left.setVisibility(View.GONE);
            this.nameTextView_right.setVisibility(View.VISIBLE);
        }
        RoleMessageBinder.bindRole(this.message, textView);
    }
}
