/*
 * Loads the draft row named by activity.dataId into the activity's storyBean and msgBean off the
 * main thread, then fills the form from them. On success it restores the activity tag, cover,
 * title and description, attaches the text watchers only after the text is set, and creates the
 * OfflineStoryUploader with an UploadCallback. On failure it shows a data error toast and closes
 * the activity.
 */
package com.alrato.chat.ui.live.create;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.model.StoryTagBean;
import com.alrato.chat.ui.offline.OfflineStoryUploader;
import com.alrato.chat.ui.offline.OfflineStoryUtils;
import com.alrato.chat.util.CommonUtils;

import java.util.Iterator;

final class LoadStoryTask extends AsyncTask {
	final CreateStoryActivity activity;

	LoadStoryTask(CreateStoryActivity xactivity) {
		activity = xactivity;
	}

	@Override
	protected final Object doInBackground(Object aobj[]) {
		return OfflineStoryUtils.loadDraft(activity.dataId, activity.storyBean, activity.msgBean);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		Boolean result = (Boolean) obj;
		super.onPostExecute(result);
		if (result.booleanValue()) {
			StoryTagBean activeTag = null;
			if (activity.storyBean != null && activity.storyBean.tags != null
					&& activity.storyBean.tags.size() != 0) {
				// first saved tag that is not a category
				Iterator<StoryTagBean> iterator = activity.storyBean.tags.iterator();
				// The loop works as a for loop with a break. With tags [category A, activity X],
				// activeTag becomes X. With only categories, it stays null, and passInStoryTag
				// then requests the operation config.
				do {
					if (!iterator.hasNext()) {
						break;
					}
					StoryTagBean next = iterator.next();
					if (next.tag_type.equalsIgnoreCase("STORY_CATEGORY")) {
						continue;
					}
					activeTag = next;
					break;
				} while (true);
			}
			activity.passInStoryTag(activeTag);
			if (!TextUtils.isEmpty(activity.storyBean.localPath)) {
				activity.showCover(activity.storyBean.localPath);
			} else {
				// With no saved cover, the add layout is shown in place of the cover image, and
				// the button starts gray.
				activity.setNextButtonActive(false);
				activity.imageAddLayout.setVisibility(View.VISIBLE);
				activity.coverInner.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(activity.storyBean.title)) {
				activity.titleInput.setText(activity.storyBean.title);
				activity.setNextButtonActive(false);
			}
			if (!TextUtils.isEmpty(activity.storyBean.desc)) {
				activity.descInput.setText(activity.storyBean.desc);
			}
			activity.addTextWatchers();
			activity.offlineManager = new OfflineStoryUploader(
					activity.activity, activity.storyBean, activity.msgBean);
			activity.offlineManager.setListener(new UploadCallback(this));
		} else {
			CommonUtils.showToast(activity.activity, R.string.data_error);
			activity.activity.finish();
		 
		}
	}
}
