/*
 * Shows one chapter row: its number, either a live marker or a relative date, a description and a
 * lock marker, with the title colored to mark the chapter whose id matches groundId. Tapping that
 * chapter finishes the activity; tapping any other opens it through FeedItemRouter. In owner mode,
 * rows without lock_flag also get a long-press dialog that either refuses to delete an underway
 * chapter or, on confirmation, posts a FeedItemIndex event.
 */
package com.alrato.chat.ui.daily;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.holder.EmptyMarkerG;
import com.alrato.chat.holder.FeedItemIndex;
import com.alrato.chat.model.FeedItemBean;
import com.alrato.chat.ui.FeedItemRouter;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.util.CommonUtils;
import de.greenrobot.event.EventBus;

final class SerialStoryViewHolder extends RecyclerView.ViewHolder {
    Activity activity;
    /**
     * Id of the chapter being viewed, received as the adapter's storyId.
     */
    long groundId;
    private View rootView;
    private TextView titleView;
    private TextView dateView;
    private TextView descView;
    private View liveView;
    private View lockView;

    public SerialStoryViewHolder(Activity activity, View itemView, long groundId) {
        super(itemView);
        this.activity = activity;
        this.rootView = itemView;
        this.groundId = groundId;
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
        dateView = (TextView) itemView.findViewById(R.id.tv_date);
        descView = (TextView) itemView.findViewById(R.id.tv_desc);
        liveView = itemView.findViewById(R.id.live);
        lockView = itemView.findViewById(R.id.lock);
    }

    public void bind(final FeedItemBean item, boolean ownerMode) {
        titleView.setText(activity.getString(R.string.ground_no, item.ground_no));
        if ("UNDERWAY".equals(item.status)) {
            liveView.setVisibility(View.VISIBLE);
            dateView.setVisibility(View.GONE);
        } else {
            liveView.setVisibility(View.GONE);
            // update_time is used unless it is 0, in which case create_time is shown instead.
            long createDate = 0;
            if (item.update_time != 0) {
                createDate = item.update_time;
            } else {
                createDate = item.create_time;
            }
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(CommonUtils
                    .formatChatTimeRelative(activity, createDate, false));
        }

        if (ownerMode) {
            // In owner mode ground_stat must be non-null, since its word count is read here.
            descView.setText(item.ground_stat.getWordCount(activity));
        } else {
            descView.setText(item.progress_show);
        }

        if (groundId == item.ground_id) {
            titleView.setTextColor(activity.getResources().getColor(R.color.theme_title_yellow));
        } else {
            titleView.setTextColor(activity.getResources().getColor(R.color.gray2));
        }
        lockView.setVisibility(item.need_deblock ? View.VISIBLE : View.GONE);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groundId == item.ground_id) {
                    activity.finish();
                } else {
                    // EmptyMarkerG is posted only when openFeedItem returns true.
                    if(FeedItemRouter.openFeedItem(activity, item, 20007)){
                        EventBus.getDefault().post(new EmptyMarkerG());
                    }
                }
            }
        });

        if (ownerMode && !item.lock_flag) {
            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CustomDialog dialog = new CustomDialog(activity);
                    if ("UNDERWAY".equals(item.status)) {
                        dialog.setMessage("该故事正在直播，无法删除");
                        dialog.setPositiveButtonRes(R.string.cancel, null);
                    } else {
                        dialog.setMessage("故事删除后将不可恢复，是否确定？");
                        dialog.setNegativeButtonRes(R.string.cancel, null);
                        dialog.setPositiveButtonRes(R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is read when OK is tapped rather than at bind time,
                                // so it follows the row if the list has shifted; it is
                                // RecyclerView.NO_POSITION when the row is no longer attached.
                                EventBus.getDefault().post(new FeedItemIndex(item, getAdapterPosition()));
                            }
                        });
                    }
                    dialog.show();
                    return true;
                }
            });
        } else {
            // Cleared explicitly because a recycled view may still hold the listener from an
            // earlier owner-mode bind.
            rootView.setOnLongClickListener(null);
        }
    }
}
