/*
 * Response callback that only passes a successful result to the base ResponseCallback handling;
 * errors are ignored, so a failed request gives the user no feedback.
 */
package com.alrato.chat.ui.story.view;

import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.android.volley.ac;

final class RoleStatusCallback extends ResponseCallback<RespStatusResultBean> {

	final StoryHostPanel parent;

	RoleStatusCallback(StoryHostPanel parent) {
		super();
		this.parent = parent;
	}

	@Override
	public final void onError(ac error) {
	}

	@Override
	public final void onSuccess(RespStatusResultBean bean) {
		RespStatusResultBean result = bean;
		super.onSuccess(result);
	}
}
