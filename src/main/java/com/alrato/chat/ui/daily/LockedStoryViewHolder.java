/*
 * Row view for one locked story. The constructor looks up the cover, title, lock label and stat
 * layout views once, and bind fills them from an item and attaches tap and long-press listeners. A
 * tap opens the story's review, and a long press shows a confirm dialog whose OK button posts the
 * item and row position on the EventBus. The stat layout is configured again on each bind with the
 * row index.
 */
package com.alrato.chat.ui.daily;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.dmp.DmpJson;
import com.alrato.chat.dmp.ETStatLayout;
import com.alrato.chat.model.LockedStoryItemBean;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.base.image.ECustomImageView;

final class LockedStoryViewHolder extends RecyclerView.ViewHolder {
    Activity context;
    private ECustomImageView coverImage;
    private View itemView;
    private TextView lockLabel;
    private TextView titleView;
    ETStatLayout statLayout;

    public LockedStoryViewHolder(Activity activity, View view) {
        super(view);
        this.context = activity;
        this.itemView = view;
        this.coverImage = (ECustomImageView) view.findViewById(R.id.img_cover);
        this.titleView = (TextView) view.findViewById(R.id.tv_title);
        this.lockLabel = (TextView) view.findViewById(R.id.tv_lock);
        this.statLayout = (ETStatLayout) view.findViewById(R.id.layout_root);
    }

    // Asks before the story is deleted.
    static void showDeleteDialog(LockedStoryViewHolder holder, LockedStoryItemBean lockedStoryItemBean) {
        CustomDialog customDialog = new CustomDialog(holder.context);
        customDialog.setMessage("\u662f\u5426\u5220\u9664\u8be5\u6545\u4e8b\uff1f");
        customDialog.setNegativeButtonRes(R.string.cancel, null);
        // Cancel gets no listener, and OK runs LockedStoryOpenListener.
        customDialog.setPositiveButtonRes(R.string.ok, new LockedStoryOpenListener(holder, lockedStoryItemBean));
        customDialog.show();
    }

    public final void bind(LockedStoryItemBean lockedStoryItemBean, int i) {
        this.coverImage.loadUrlInActivityWithPlaceholder(this.context, lockedStoryItemBean.getImageUrl(), R.drawable.default_image_rect);
        this.titleView.setText(lockedStoryItemBean.title);
        this.lockLabel.setText(lockedStoryItemBean.getLockStatusText(this.context));
        // New listeners are made on every bind, so a recycled row acts on the item it now shows.
        this.itemView.setOnClickListener(new LockedStoryClickListener(this, lockedStoryItemBean));
        this.itemView.setOnLongClickListener(new LockedStoryLongClickListener(this, lockedStoryItemBean));
        // The story id goes through DmpJson.toIntSafe, and the row position is passed as a string.
        this.statLayout.bindConfig(DmpJson.toIntSafe(lockedStoryItemBean.story_id), 20009, DmpJson.TABLE_STORY, String.valueOf(i), "");
    }
}
