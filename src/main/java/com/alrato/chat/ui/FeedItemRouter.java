/*
 * Routes a feed item or a ground ID from an activity to the story screen or the review screen,
 * first recording the source and an optional note in SessionConfig. Only items whose content_type
 * equals STORY are opened. Any other type, including null, shows an unsupported toast and returns
 * false.
 */
package com.alrato.chat.ui;

import android.app.Activity;

import com.alrato.chat.R;
import com.alrato.chat.model.FeedItemBean;
import com.alrato.chat.storage.SessionConfig;
import com.alrato.chat.ui.daily.ReviewActivity;
import com.alrato.chat.ui.story.StoryGroundActivity;
import com.alrato.chat.util.CommonUtils;

public final class FeedItemRouter {

    public static void openReview(Activity activity, String groundId,
                                  int source, String tag) {
        SessionConfig.setTimeoutAndNote(source, tag);
        ReviewActivity.launchByGround(activity, groundId + "");
    }

    public static boolean openFeedItem(Activity activity,
                                       FeedItemBean feedItem, int source) {
        if ("STORY".equals(feedItem.content_type)) {
            SessionConfig.setTimeoutAndNote(source, null);
            // An item still UNDERWAY opens its live story ground; any other status, including
            // null, opens the review of its ground.
            if ("UNDERWAY".equals(feedItem.status)) {
                StoryGroundActivity.start(activity, feedItem);
            } else {
                ReviewActivity.launchByGround(activity, feedItem.ground_id + "");
            }
            return true;
        } else {
            CommonUtils.showToast(activity, R.string.unsupport_desc);
            return false;
        }
    }

    public static boolean openFeedItemWithSource(Activity activity,
                                                 FeedItemBean feedItem, int source, String sourceName) {
        if ("STORY".equals(feedItem.content_type)) {
            SessionConfig.setTimeoutAndNote(source, sourceName);
            if ("UNDERWAY".equals(feedItem.status)) {
                StoryGroundActivity.start(activity, feedItem);
            } else {
                // Unlike openFeedItem, this opens the review by story ID together with ground ID.
                ReviewActivity.launchByStory(activity, feedItem.story_id
                                + "", feedItem.ground_id + "");
            }
            return true;
        } else {
            CommonUtils.showToast(activity, R.string.unsupport_desc);
            return false;
        }
    }
}
