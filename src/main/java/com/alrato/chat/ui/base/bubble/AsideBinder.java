/*
 * Binds the aside (narration) text view of a chat message for any of three row holder types. Each
 * constructor stores its holder, the holder's item context and the holder's aside TextView.
 * applyTheme then picks a dark or light text color and background, taking the flag from the story
 * holder or the daily holder, whichever is set, and falling back to light for the offline holder.
 * setAsideText only writes the string into the same view.
 */
package com.alrato.chat.ui.base.bubble;

import android.content.Context;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.ui.daily.viewholder.AsideMessageViewHolder;
import com.alrato.chat.ui.offline.OfflineMessageViewHolder;
import com.alrato.chat.ui.story.viewholder.StoryAsideViewHolder4Live;

/**
 * 旁白TextView的绑定
 */
public final class AsideBinder {

    private AsideMessageViewHolder dailyHolder;

    private OfflineMessageViewHolder offlineHolder;

    private StoryAsideViewHolder4Live storyHolder;


    /**
     * The single view every method writes to; each constructor fills it from its holder's own
     * aside view field.
     */
    private TextView asideText;


    private Context context;


    public AsideBinder(AsideMessageViewHolder asideMessageViewHolder) {
        this.dailyHolder = asideMessageViewHolder;
        this.context = asideMessageViewHolder.itemView.getContext();
        this.asideText = asideMessageViewHolder.textView;
    }

    public AsideBinder(OfflineMessageViewHolder offlineMessageViewHolder) {
        this.offlineHolder = offlineMessageViewHolder;
        this.context = offlineMessageViewHolder.itemView.getContext();
        this.asideText = offlineMessageViewHolder.asideText;
    }

    public AsideBinder(StoryAsideViewHolder4Live holder) {
        this.storyHolder = holder;
        this.context = holder.itemView.getContext();
        this.asideText = holder.tv_aside;
    }

    /**
     * 应用样式
     */
    public final void applyTheme() {
        // Only one holder is set per instance. With only the offline holder set, the flag stays
        // false and the light color and background are used.
        boolean isDarkMode;
        if (this.storyHolder != null) {
            isDarkMode = this.storyHolder.isDarkMode();
        } else if (this.dailyHolder != null) {
            isDarkMode = this.dailyHolder.isLikedByUser();
        } else {
            isDarkMode = false;
        }

        // Text color and background are switched together, so the pair always matches one theme.
        if (isDarkMode) {
            this.asideText.setTextColor(this.context.getResources().getColor(R.color.message_adapter_aside_text_color));
            this.asideText.setBackgroundResource(R.drawable.aside_bg);
        } else {
            this.asideText.setTextColor(this.context.getResources().getColor(R.color.message_adapter_aside_text_color_light));
            this.asideText.setBackgroundResource(R.drawable.aside_bg_light);
        }
    }

    /**
     * 设置内容
     *
     * @param content
     */
    public final void setAsideText(String content) {
        this.asideText.setText(content);
    }
}
