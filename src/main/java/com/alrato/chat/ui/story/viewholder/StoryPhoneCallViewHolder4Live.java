/*
 * Binds an audio message in the live story list as a phone-call bubble and hands a copy of the
 * message's audio fields to a PhoneCallBinder, which does the layout. bindContentView dereferences
 * the binder given to setDecorator, so that binder has to be set by the time a message is bound.
 * inflateContentView looks up the views that the listeners later attach to. For a sent message, a
 * tap on the bubble passes its centre x to consumeEvent. A tap on the playing icon opens
 * PhoneCallActivity, and a long press opens a menu whose only working item deletes the message
 * through the adapter.
 */
package com.alrato.chat.ui.story.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.model.OfflineRoleBean;
import com.alrato.chat.model.StoryRoleBean;
import com.alrato.chat.ui.base.bubble.PhoneCallBinder;
import com.alrato.chat.ui.live.role.RoleMessageBinder;
import com.alrato.chat.ui.offline.PhoneCallActivity;
import com.alrato.chat.ui.story.StoryAdapter;
import com.alrato.chat.ui.story.view.OnMenuItemClickListener;
import com.alrato.chat.ui.story.view.PopMenu;
import com.alrato.chat.util.ELog;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

/**
 * 语音消息布局
 */
public class StoryPhoneCallViewHolder4Live extends StoryBaseViewHolder4Live {
    private PhoneCallBinder decorator;
    public ViewGroup vg_sound;
    public TextView tv_audio_duration;
    public TextView tv_audio_type_tip;
    public ImageView animationView;
    public LinearLayout vg_audio_container;

    /**
     * Rebuilt on every bind. The icon's click listener reads it when clicked, so it always sees
     * the audio of the message bound at that moment.
     */
    OfflineMsgBean.AudioAttachment msgAudio;


    public StoryPhoneCallViewHolder4Live(StoryAdapter adapter, View view) {
        super(adapter, view);
    }

    /**
     * Created on the first long press and then reused. Its callback reads the message field when
     * an item is picked, so it acts on whichever message is bound at that time.
     */
    PopMenu popupMenu;

    private void setClickListener() {
        vg_sound.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (popupMenu == null) {
                    popupMenu = new PopMenu(adapter.host.activity, new OnMenuItemClickListener() {
                        @Override
                        public void onItemClickListener(int index) {
                            switch (index) {
                                // Copy has no action for audio, and the copy button is hidden
                                // right after the menu is first built.
                                case 0: //复制
                                    break;
                                case 1: // 删除
                                    adapter.confirmDelete(message.getUuid());
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    popupMenu.hideCopyButton();
                }
                // The placement flag is the negation of isAtTopInScreen(), so placement flips when
                // the bubble sits at the top of the screen.
                popupMenu.showAt(vg_audio_container, !isAtTopInScreen());
                return true;
            }
        });
        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback needs either a local file path or a remote URL. With neither, only an
                // error is logged and nothing opens.
                if (TextUtils.isEmpty(msgAudio.localPath) && TextUtils.isEmpty(msgAudio.url)) {
                    ELog.e("数据异常");
                } else {
                    // The speaking role is stored as JSON under the "role" key of the remote
                    // extension. It is parsed into a StoryRoleBean and wrapped as an
                    // OfflineRoleBean for the call screen.
                    StoryRoleBean role = JSON.parseObject(message.getRemoteExtension().get("role").toString(), StoryRoleBean.class);
                    PhoneCallActivity.launchWithAttachment(3333, adapter.host.activity, message.getUuid(), msgAudio, new OfflineRoleBean(role));
                }
            }
        });
        vg_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only messages whose status is success can take a comment. Any other status just
                // logs.
                if (message.getStatus() == MsgStatusEnum.success) {
                    consumeEvent(getCenterX());
                } else {
                    ELog.e("未发送成功的消息不能评论");
                }
            }
        });
    }

    @Override
    protected void bindContentView() {
        msgAudio = new OfflineMsgBean.AudioAttachment();
        AudioAttachment audioAttachment = (AudioAttachment) message.getAttachment();
        msgAudio.localPath = audioAttachment.getPath();
        msgAudio.url = audioAttachment.getUrl();
        msgAudio.duration = audioAttachment.getDuration();
        // containsKey is checked first so that get is only unboxed for a uuid the adapter has
        // recorded. A recorded true marks the call as answered, and otherwise haveAnswer is left
        // as constructed.
        if (adapter.readStates.containsKey(message.getUuid())
            && adapter.readStates.get(message.getUuid())) {
            msgAudio.haveAnswer = true;
        }
        // The attachment is handed to the binder before its layout and duration calls, so those
        // calls work from this message's audio.
        decorator.setAttachment(msgAudio);
        decorator.updateLayout();
        // Listeners are set again on every bind, which replaces the ones registered for the
        // previously bound message.
        setClickListener();
        decorator.updateDurationText();
    }

    public int getCenterX() {
        return decorator.getCenterX();
    }

    @Override
    protected int getContentResId() {
        return R.layout.adapter_story_audio_inner;
    }

    @Override
    protected void inflateContentView() {
        vg_sound = (ViewGroup) findViewById(R.id.vg_sound);
        story_comment = (TextView) findViewById(R.id.story_comment);
        tv_audio_duration = (TextView) view.findViewById(R.id.tv_audio_duration);
        // The duration label is hidden as soon as it is inflated.
        tv_audio_duration.setVisibility(View.GONE);
        tv_audio_type_tip = (TextView) view.findViewById(R.id.tv_audio_type_tip);
        animationView = (ImageView) view.findViewById(R.id.iv_playing_animation);
        vg_audio_container = (LinearLayout) view.findViewById(R.id.vg_audio_container);
    }

    @Override
    protected int getSendStatusMarginTop() {
        return getOwnerActivity().getResources().getDimensionPixelSize(R.dimen.send_status_margin_top2);
    }


    public void setDecorator(PhoneCallBinder decorator) {
        this.decorator = decorator;
    }

    @Override
    public void setNameTextView() {
        TextView nameTextView;
        // Only the name view on the message's side is shown; the other is hidden so a recycled
        // holder does not keep the old side visible.
        if (isLeftMessage()) {
            nameTextView = nameTextView_left;
            nameTextView_left.setVisibility(View.VISIBLE);
            nameTextView_right.setVisibility(View.GONE);
        } else {
            nameTextView = nameTextView_right;
            nameTextView_left.setVisibility(View.GONE);
            nameTextView_right.setVisibility(View.VISIBLE);
        }
        RoleMessageBinder.bindRole(message, nameTextView);
    }
}
