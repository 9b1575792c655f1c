/*
 * Holds one draft row's views and fills them from an OfflineStoryBean: cover, title, a two-line
 * preview, update time, the user's nickname and a category label. The constructor looks up the
 * views once. bind must run on every reuse, because it also attaches new click and long-click
 * listeners tied to that draft. The delete dialog is stored on the holder so the long-click
 * listener can create it once and reuse it.
 */
package com.alrato.chat.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.OfflineStoryBean;
import com.alrato.chat.model.StoryTagBean;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.ui.offline.OfflineStoryUtils;
import com.alrato.chat.util.CommonUtils;

final class DraftViewHolder extends RecyclerView.ViewHolder {
    final DraftListActivity activity;
    private ENetImageView coverImage;
    private TextView titleText;
    private TextView hostDesc;
    private TextView readDesc;
    private TextView categoryText;
    private TextView timeText;
    private View dataLayout;
    private View bigLine;
    CustomDialog deleteDialog;

    public DraftViewHolder(DraftListActivity draftListActivity, View view) {
        super(view);
        activity = draftListActivity;
        coverImage = (ENetImageView) view.findViewById(R.id.topic_image);
        titleText = (TextView) view.findViewById(R.id.tv_topic_title);
        readDesc = (TextView) view.findViewById(R.id.read_desc);
        hostDesc = (TextView) view.findViewById(R.id.host_desc);
        hostDesc.setSingleLine(false);
        hostDesc.setMaxLines(2);
        timeText = (TextView) view.findViewById(R.id.tv_time);
        // These two visibilities are set only here; bind never changes them.
        timeText.setVisibility(View.VISIBLE);
        categoryText = (TextView) view.findViewById(R.id.category);
        dataLayout = view.findViewById(R.id.layout_data);
        bigLine = view.findViewById(R.id.line_big);
        dataLayout.setVisibility(View.GONE);
    }

    public final void bind(OfflineStoryBean data, boolean isLastItem) {
        // A draft with a local cover path shows that file through a file URI; otherwise a default
        // placeholder image is shown.
        if (!TextUtils.isEmpty(data.localPath)) {
            coverImage.loadUrl(OfflineStoryUtils.toFileUri(data.localPath));
        } else {
            coverImage.setImageResource(R.drawable.default_image_rect);
        }
        if (!TextUtils.isEmpty(data.title)) {
            titleText.setText(data.title);
        } else {
            titleText.setText(R.string.new_story);
        }
        if (data.firstMessage != null && data.firstRole != null) {
            // The preview reads as role name, a full-width colon, then the message text. It needs
            // both parts, otherwise it is blank.
            hostDesc.setText(data.firstRole.name + "：" + data.firstMessage.text);
        } else {
            hostDesc.setText("");
        }
        bigLine.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        timeText.setText(CommonUtils.formatDateTime(data.updateTimestamp));
        readDesc.setText(UserPreferences.getInstance().getNickName());
        itemView.setOnClickListener(new DraftItemClickListener(this, data));
        // The last tag of category type wins
        StoryTagBean category = null;
        if (data.tags != null) {
            for (StoryTagBean tag : data.tags) {
                if ("STORY_CATEGORY".equals(tag.tag_type)) {
                    category = tag;
                }
            }
        }
        // With no category tag the label is hidden, so a recycled row never keeps the previous
        // draft's category.
        if (category != null) {
            categoryText.setVisibility(View.VISIBLE);
            categoryText.setText(category.name);
        } else {
            categoryText.setVisibility(View.GONE);
        }
        itemView.setOnLongClickListener(new DraftItemLongClickListener(this, data));
    }
}
