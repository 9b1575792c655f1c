/*
 * Item listener that FeedListAdapter gives every holder it creates, reading the adapter's
 * deleteEnabled flag and displayMode at each call. One callback asks for delete confirmation, the
 * other opens the item by one of three routes.
 */
package com.alrato.chat.ui.mine;

import com.alrato.chat.R;
import com.alrato.chat.model.FeedItemBean;
import com.alrato.chat.ui.FeedItemRouter;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.daily.StorySerialActivity;
import com.alrato.chat.ui.feed.FeedItemListener;

final class FeedItemActionListener implements FeedItemListener
{
    final FeedListAdapter adapter;

    FeedItemActionListener(FeedListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onItemBind(FeedItemBean feedItem, int position)
    {
        // Only unlocked items get the dialog, and only while delete is enabled; otherwise the call
        // does nothing. Confirming posts the delete event through DeleteStoryClickListener.
        if (this.adapter.deleteEnabled)
        {
            if (!feedItem.lock_flag)
            {
                CustomDialog dialog = new CustomDialog(this.adapter.activity);
                dialog.setMessage("故事删除后将不可恢复，是否确定？");
                dialog.setNegativeButtonRes(R.string.cancel, null);
                dialog.setPositiveButtonRes(R.string.ok, new DeleteStoryClickListener(this.adapter, feedItem, position));
                dialog.show();
            }
        }
    }

    @Override
    public boolean isItemShown(FeedItemBean feedItem)
    {
        // MODE_DELETE is checked before deleteEnabled, so in that mode the flag is ignored; every
        // route returns true.
        if (this.adapter.displayMode == FeedDisplayMode.MODE_DELETE)
        {
            FeedItemRouter.openFeedItem(this.adapter.activity, feedItem, 20006);
        }
        else if (this.adapter.deleteEnabled)
        {
            StorySerialActivity.start(this.adapter.activity, feedItem.story_id, feedItem.title, feedItem.vertical_image);
        }
        else
        {
            FeedItemRouter.openFeedItemWithSource(this.adapter.activity, feedItem, 20006, null);
        }

        return true;
    }
}
