/*
 * Reacts to taps on cards of StoryWaterfallAdapter, reading its flags and Activity. onItemBind
 * shows a confirm dialog whose OK button hands story and position to DeleteStoryClickListener.
 * isItemShown opens the story, as a StorySerialActivity page when the adapter is deletable and
 * through FeedItemRouter otherwise.
 */
package com.alrato.chat.ui.base.userinfo;

import com.alrato.chat.model.FeedItemBean;
import com.alrato.chat.ui.FeedItemRouter;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.daily.StorySerialActivity;
import com.alrato.chat.ui.feed.FeedItemListener;
import com.alrato.chat.R;

final class StoryItemListener implements FeedItemListener {
    final StoryWaterfallAdapter adapter;

    StoryItemListener(StoryWaterfallAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemBind(FeedItemBean story, int position) {
        // 用户点击故事删除
        if (!adapter.deletable || story.lock_flag) {
            return;
        }
        // Only reached on a deletable adapter for an unlocked story; UserStoryPage sets deletable
        // only on the owner's own profile.
        CustomDialog messageBox = new CustomDialog(adapter.activity);
        messageBox.setMessage("故事删除后将不可恢复，是否确定？");
        messageBox.setNegativeButtonRes(R.string.cancel, null);
        messageBox.setPositiveButtonRes(R.string.ok, new DeleteStoryClickListener(adapter, story, position));
        messageBox.show();
    }

    @Override
    public final boolean isItemShown(FeedItemBean story) {
        if (adapter.deletable) {
            StorySerialActivity.start(adapter.activity, story.story_id, story.title, story.vertical_image);
        } else {
            FeedItemRouter.openFeedItemWithSource(adapter.activity, story, adapter.viewType, null);
        }
        return true;
    }
}
