/*
 * Copies a recommended-author response into the unit's authorBean and reports to
 * recommendListener. A status of 1000 with a non-empty list gives onSuccess. A status of 1000 with
 * null data or an empty list gives onCancel. An error or any other status gives onFinish.
 */
package com.alrato.chat.ui.feed.net;

import com.android.volley.ac;
import com.alrato.chat.model.result.RecommendAuthorResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;

final class RecommendAuthorCallback extends ResponseCallback {
    final RecentNetUnit hint;

    RecommendAuthorCallback(RecentNetUnit hint) {
    	this.hint = hint;
    }

	@Override
	public final void onError(ac error) {
		hint.recommendListener.onFinish();
	}

	@Override
	public final void onSuccess(RespStatusResultBean respBean) {
		RecommendAuthorResponseBean recommandAuthors = (RecommendAuthorResponseBean) respBean;
		super.onSuccess(recommandAuthors);
		if (recommandAuthors.status == 1000) {
			if (recommandAuthors.data != null
					&& recommandAuthors.data.list.size() > 0) {
				// The list is replaced in place and the status is set to 1000, so anything holding
				// authorBean sees the new authors.
				hint.authorBean.data.author_category = recommandAuthors.data.author_category;
				hint.authorBean.data.list.clear();
				hint.authorBean.data.list.addAll(recommandAuthors.data.list);
				hint.authorBean.status = 1000;
				hint.recommendListener.onSuccess(null);
			} else {
				hint.authorBean.status = recommandAuthors.status;
				hint.recommendListener.onCancel();
			}
		} else {
			hint.recommendListener.onFinish();
		}
	}
}
