/*
 * Fills the activity's category tag list from the tag response, selects again the category saved
 * on the offline story bean, and sizes the grid to fit. Only the first saved tag of type
 * STORY_CATEGORY is used, and it is matched by id. After a match the grid is refreshed and the
 * method returns early; without a match it is refreshed with nothing selected. Start, finish and
 * error do nothing.
 */
package com.alrato.chat.ui.live.create;

import android.view.ViewGroup;

import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.model.OfflineStoryBean;
import com.alrato.chat.model.StoryTagBean;
import com.alrato.chat.model.result.StoryTagResponseBean;
import com.alrato.chat.util.CommonUtils;

final class TagListCallback implements ErrorCallback {
  final CreateStoryActivity activity;

  TagListCallback(CreateStoryActivity activity) {
    this.activity = activity;
  }

  @Override public final void onStart() {
  }

  @Override public final void onSuccess(Object data) {
    StoryTagBean selected = null;
    StoryTagResponseBean tagsResp = (StoryTagResponseBean) data;
    // Clearing first means a repeated response replaces the tags instead of adding copies.
    this.activity.categoryTags.clear();
    this.activity.categoryTags.addAll(tagsResp.data);
    OfflineStoryBean offlineStory = this.activity.storyBean;
    if (offlineStory != null && offlineStory.tags != null && offlineStory.tags.size() != 0) {
      for (StoryTagBean tag : offlineStory.tags) {
        if (tag.tag_type.equalsIgnoreCase("STORY_CATEGORY")) {
          selected = tag;
          break;
        }
      }
    }
    if (selected != null) {
      for (Object item : this.activity.categoryTags) {
        StoryTagBean tag = (StoryTagBean) item;
        if (tag.id == selected.id) {
          tag.selected = true;
          this.activity.tagAdapter.notifyDataSetChanged();
          this.updateGridHeight();
          // Posting runs the runnable on a later pass of the UI thread, after the height change
          // above has been queued.
          this.activity.tagGrid.post(new ScrollToSelectedRunnable(this));
          return;
        }
      }
    }
    this.activity.tagAdapter.notifyDataSetChanged();
    this.updateGridHeight();
  }

  @Override public final void onFinish() {
  }

  @Override public final void onError(Object data) {
  }

  // Five tags per row, 35dp per row
  private void updateGridHeight() {
    // Example: 12 tags give ceil(12 / 5) = 3 rows, so the height is 3 times 35dp converted to
    // pixels; 0 tags give a height of 0.
    double rows = Math.ceil((double) this.activity.tagAdapter.getCount() / 5);
    ViewGroup.LayoutParams layoutParams = this.activity.tagGrid.getLayoutParams();
    layoutParams.height = (int) (rows * CommonUtils.dpToPx(this.activity.activity, 35.0F));
    this.activity.tagGrid.setLayoutParams(layoutParams);
  }
}
