/*
 * Sends reward-related requests for a story ground: reward record pages, gifts, flowers and likes.
 * Each is registered through addRequest. All but the flower request carry the class-name tag that
 * cancelRequests passes to NetworkRequest. Reward records report through the FullLoadCallback set
 * with setCallback; the other calls take their own ResponseCallback.
 */
package com.alrato.chat.ui.bb.request;

import android.content.Context;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.model.result.GiftSendResponseBean;
import com.alrato.chat.model.result.LikeResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.RewardRecordResponseBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.net.ResponseCallback;

import com.android.volley.Request;
import java.util.HashMap;

public class RewardApi extends BaseController {

	private final String tag2 = RewardApi.class.getSimpleName();
	private Context context;
	/**
	 * Must be set before getRewardRecords, because RewardResponseListener calls it without a null
	 * check.
	 */
	FullLoadCallback callback;

	public RewardApi(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * 获取打赏记录
	 *
	 * @param groundID
	 * @param hostId
	 * @param offset   0为刷新，其他为加载
	 */
	public final void getRewardRecords(long groundID, long hostId, final int offset) {
		// With no callback set, the request is not sent at all.
		if (callback != null) {
			// Offset 0 marks a refresh: onStart fires here, and RewardResponseListener reports
			// with the refresh set of callbacks.
			if (offset == 0) {
				callback.onStart();
			}
			HashMap<String, String> params = new HashMap<>();
			params.put("offset", String.valueOf(offset));
			params.put("limit", "20");
			// Pages hold up to 20 records; ground 7 and host 9 give
			// .../story_grounds/7/hosts/9/rewards.
			final String url = String.format("http://api.chat.example/bbc/api/rest/story_grounds/%1$d/hosts/%2$d/rewards",
					groundID, hostId);
			addRequest(NetworkRequest.requestWithMethod(tag2, context, Request.Method.GET,
					url, params, RewardRecordResponseBean.class, new RewardResponseListener(this, offset)));
		}
	}

	public final void sendGift(long groundId, long hostUid, long giftId,
							   ResponseCallback<GiftSendResponseBean> callback) {
		final String api = String.format("http://api.chat.example/bbc/api/rest/user/story_grounds/%d/reward", groundId);
		HashMap<String, String> params = new HashMap<>();
		params.put("ground_id", String.valueOf(groundId));
		params.put("host_uid", String.valueOf(hostUid));
		params.put("gift_id", String.valueOf(giftId));
		// Each gift request sends a count of one.
		params.put("gift_count", "1");
		addRequest(NetworkRequest.requestWithMethod(tag2, context,
				Request.Method.POST,
				api, params, GiftSendResponseBean.class, callback));
	}

	/***
	 * 鲜花
	 * @param storyId
	 */
	public final void sendFlower(long storyId, ResponseCallback<RespStatusResultBean> callback) {
		final String url = String.format("http://api.chat.example/bbc/api/rest/user/story_grounds/%s/send_flower", String.valueOf(storyId));
		HashMap<String, String> params = new HashMap<>();
		params.put("flower_num", "1");
		// Sent with null headers and without the class tag, unlike the other requests.
		addRequest(NetworkRequest.postRequestWithHeaders(context, url, params, null, RespStatusResultBean.class, callback));
	}

	public final void sendGiftWithMessage(long groundId, String hostUid, long giftId,
										  ResponseCallback<GiftSendResponseBean> callback) {
		final String api = String.format("http://api.chat.example/bbc/api/rest/user/story_grounds/%s/giftAction",
				String.valueOf(groundId));
		HashMap<String, String> params = new HashMap<>();
		params.put("ground_id", String.valueOf(groundId));
		params.put("host_uid", hostUid);
		params.put("gift_id", String.valueOf(giftId));
		params.put("gift_count", "1");
		// Same parameters as sendGift, but with the host id as text, a different endpoint and an
		// empty msg_id.
		params.put("msg_id", "");
		addRequest(NetworkRequest.requestWithMethod(tag2, context,
				Request.Method.POST,
				api, params, GiftSendResponseBean.class, callback));
	}

	public final void likeStory(long groundId, boolean like, ResponseCallback<LikeResponseBean> callback) {
		//好喜欢
		String messageId = 0l == 0L ? "" : "0";
		final String api = String.format("http://api.chat.example/bbc/api/rest/story_grounds/common/%1$s/prise?message_id=%2$s&like_type=%3$s",
				String.valueOf(groundId), messageId, like ? "YES" : "NO");
		addRequest(NetworkRequest.postRequestWithUrl(tag2, context, api, LikeResponseBean.class, callback));
	}

	@Override
	public final void cancelRequests(Context context) {
		NetworkRequest.cancelRequests(tag2, context);
	}


	public final void setCallback(FullLoadCallback callback) {
		this.callback = callback;
	}
}
