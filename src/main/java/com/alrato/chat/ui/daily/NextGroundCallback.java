/*
 * Moves the reader to the ground that follows the current one in a serial's list, or ends the
 * story when there is none.
 */
package com.alrato.chat.ui.daily;

import com.alrato.chat.R;
import com.alrato.chat.callback2.ResultListener;
import com.alrato.chat.model.FeedItemBaseBean;
import com.alrato.chat.model.result.StorySerialGroundResponseBean;
import com.alrato.chat.util.CommonUtils;

final class NextGroundCallback implements ResultListener {
	final ReviewActivity activity;

	NextGroundCallback(ReviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onResult(Object obj) {
		FeedItemBaseBean nextItem = null;
		if(obj instanceof StorySerialGroundResponseBean){
			StorySerialGroundResponseBean data = (StorySerialGroundResponseBean)obj;
			// Finds the current ground by id and takes the entry after it. For ground ids [10, 11,
			// 12] and current id 11, the next ground is 12; a current id of 12, or one not in the
			// list, leaves nextItem null.
			for(int i = 0; i < data.data.size(); i++){
				FeedItemBaseBean item = data.data.get(i);
				if(activity.storyData.story_ground.id == item.ground_id){
					if(i + 1 < data.data.size()){
						nextItem = data.data.get(i + 1);
					}
					break;
				}
			}
		}
		if(nextItem != null){
			CommonUtils.showToastText(activity.activity, activity.getString(R.string.ground_no, nextItem.ground_no));
			// History is saved before resetStory runs and before groundId is replaced with the
			// next ground's id.
			activity.saveReadHistory();
			activity.resetStory();
			activity.groundId = String.valueOf(nextItem.ground_id);
			activity.feedManager.loadGroundDetail(activity.groundId, activity.messageId, "");
		}else{
			// Also reached when obj is not a StorySerialGroundResponseBean.
			activity.hideRefresh();
			activity.showEndOfStory();
		}
	}
}
