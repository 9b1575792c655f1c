/*
 * Builds the waterfall serial suffix for finished stories, in a holder created with type 20003.
 */
package com.alrato.chat.ui.feed;

import android.app.Activity;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.model.FeedItemBean;

public final class FinishedFeedHolder extends FeedWaterfallHolder {
    public FinishedFeedHolder(Activity context, View view) {
        super(context, view, 20003);
    }

    @Override
    public final String buildSerialSuffix(FeedItemBean feedItemBean) {
        // A ground_no of 3 yields the done text formatted with 3, while 1, 0 or a negative value
        // yields an empty string.
        if (feedItemBean.ground_no > 1) {
            return activity.getString(R.string.serial_suffix_with_no_done, feedItemBean.ground_no);
        } else {
            return "";
        }
    }
}
