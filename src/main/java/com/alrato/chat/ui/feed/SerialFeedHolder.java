/*
 * Writes the host line, the like-count visibility and the reading progress for a serial story,
 * steered by three display flags. The story's status picks the text color and wording.
 * newest_ground_no is shown in the underway case, and in the finished case only when it is above
 * 1. showHostInfo returns false for every item.
 */
package com.alrato.chat.ui.feed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.FeedItemBean;

public final class SerialFeedHolder extends FeedItemViewHolder {
    private boolean showHostName;
    private boolean showProgress;
    private boolean showSuffix;
    private TextView readDesc;

    public SerialFeedHolder(Activity context, View view, int type) {
        super(context, view, type);
        readDesc = (TextView) itemView.findViewById(R.id.read_desc);
    }

    /**
     * All three flags start false, so they must be set before bindStatus runs to have any effect.
     */
    public final void setOptions(boolean showName, boolean showProgress, boolean showSuffix) {
        showHostName = showName;
        this.showProgress = showProgress;
        this.showSuffix = showSuffix;
    }

    @Override
    public final void bindStatus(FeedItemBean feedItemBean) {
        // An underway story gets gray1 and, with showHostName, text built from the nick, a middle
        // dot, then the underway suffix formatted with newest_ground_no, for example number 5.
        if ("UNDERWAY".equals(feedItemBean.status)) {
            hostDescView.setTextColor(activity.getResources().getColor(R.color.gray1));
            if (showHostName) {
                hostDescView.setText(feedItemBean.host_user_info.nick_name + " \u00b7 " + activity.getString(R.string
                        .serial_underway_suffix_with_no, feedItemBean.newest_ground_no));
            } else {
                hostDescView.setText(activity.getString(R.string.serial_underway_suffix_with_no, feedItemBean.newest_ground_no));
            }
        } else {
            hostDescView.setTextColor(activity.getResources().getColor(R.color.gray3));
            // A finished story names the ground number only above 1. With 1 or less the line is
            // just the nick, or empty when names are hidden.
            if (feedItemBean.newest_ground_no > 1) {
                String prefixNick = "";
                if (showHostName) {
                    prefixNick = feedItemBean.host_user_info.nick_name + " \u00b7 ";
                }
                hostDescView.setText(prefixNick + activity.getString(R.string.serial_suffix_with_no, feedItemBean.newest_ground_no));
            } else {
                String onlyNick = "";
                if (showHostName) {
                    onlyNick = feedItemBean.host_user_info.nick_name;
                }
                hostDescView.setText(onlyNick);
            }
        }
        likeCountView.setVisibility(showSuffix ? View.VISIBLE : View.GONE);

        if (showProgress) {
            readDesc.setVisibility(View.VISIBLE);
            // An underway story keeps the progress view visible but gets empty text. Other stories
            // show progress_show.
            readDesc.setText("UNDERWAY".equals(feedItemBean.status) ? "" : feedItemBean.progress_show);
        } else {
            readDesc.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean showHostInfo() {
        return false;
    }
}
