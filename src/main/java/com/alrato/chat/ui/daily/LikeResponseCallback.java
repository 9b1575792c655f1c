/*
 * Applies the server's answer to a like or unlike request on the story. On status 1000 it stores
 * the new like state and the returned count in storyData and shows that count. On any other
 * status, or on a network error, it shows a toast and redraws the count and icon from storyData,
 * which those paths leave unchanged.
 */
package com.alrato.chat.ui.daily;

import com.android.volley.ac;
import com.alrato.chat.R;
import com.alrato.chat.model.result.LikeResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.util.CommonUtils;

final class LikeResponseCallback extends ResponseCallback {
	final ReviewActivity activity;
	/**
	 * True for a like request and false for an unlike request; it picks both the stored "YES"/"NO"
	 * value and the failure message.
	 */
	final boolean liked;

	LikeResponseCallback(ReviewActivity activity, boolean liked)
	{
		this.activity = activity;
		this.liked = liked;
	}

	@Override
	public void onSuccess(RespStatusResultBean result) {
		LikeResponseBean likeResult = (LikeResponseBean) result;
		if (likeResult.status == 1000) {
			activity.storyData.user_prise_type = liked ? "YES" : "NO";
			activity.storyData.story_ground.extra_info.ground_stat.prise_count = likeResult.data;
			activity.showLikeCount(likeResult.data);
		} else {
			CommonUtils.showToastText(activity.activity, liked ? "点赞失败" : "取消失败");
			activity.showLikeCount(activity.storyData.story_ground.extra_info.ground_stat.prise_count);
			activity.updateLikeIcon(activity.storyData.hasLiked());
		}
	}

	@Override
	public void onError(ac error) {
		CommonUtils.showToast(activity.activity, R.string.net_error);
		activity.showLikeCount(activity.storyData.story_ground.extra_info.ground_stat.prise_count);
		activity.updateLikeIcon(activity.storyData.hasLiked());
	}
}
