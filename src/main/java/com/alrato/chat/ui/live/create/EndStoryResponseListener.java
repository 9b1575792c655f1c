/*
 * Handles the reply to the end-ground request sent by EndStoryClickListener, reaching the activity
 * through that listener's owner chain. A network error shows a toast and posts nothing.
 */
package com.alrato.chat.ui.live.create;

import com.android.volley.ac;
import com.alrato.chat.R;
import com.alrato.chat.model.result.CommonResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.holder.TimeRange;
import com.alrato.chat.util.CommonUtils;
import de.greenrobot.event.EventBus;

final class EndStoryResponseListener extends ResponseCallback{
	final EndStoryClickListener clickListener;
	EndStoryResponseListener(EndStoryClickListener xclickListener)
	{
		clickListener = xclickListener;
	}
	@Override
	public final void onError(ac volleyerror) {
		//此处提示网络不给力
		CommonUtils.showToast(clickListener.owner.parent.owner.activity,
				R.string.net_error);
	}

	@Override
	public final void onSuccess(RespStatusResultBean respStatusResultBean) {
		// The reply is cast to CommonResponseBean and given to the base class before it is read.
		CommonResponseBean response = (CommonResponseBean) respStatusResultBean;
		super.onSuccess(response);
		// The TimeRange event with the ground and story ids is posted before the status is
		// checked, so it goes out for every reply. Status 1000 then shows a toast naming the ended
		// story, and any other status shows the server's desc text.
		EventBus.getDefault().post(
			new TimeRange(clickListener.response.data.story_ground.id,
					clickListener.response.data.story.id));
	if (response.status == 1000) {
			// 提示操作成功
			CommonUtils.showToastText(clickListener.owner.parent.owner.activity, clickListener.owner.parent.owner.activity.getString(R.string.have_end)
						+ "“" + clickListener.response.data.story.title + "”");
	} else {
			CommonUtils.showToastText(clickListener.owner.parent.owner.activity, response.desc);
		}
	}
}
