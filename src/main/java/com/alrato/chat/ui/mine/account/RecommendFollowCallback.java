/*
 * Applies the reply to a recommended-authors request to the bean held by RecommendFollowNetUnit
 * and picks one listener method. Status 1000 with a non-empty list replaces the list and invite
 * URL and calls onSuccess; status 1000 with null data or an empty list clears the list and calls
 * onCancel. Network errors and other statuses call onFinish and leave the bean as it was.
 */
package com.alrato.chat.ui.mine.account;

import com.android.volley.ac;
import com.alrato.chat.model.result.RecommendFollowResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;

final class RecommendFollowCallback extends ResponseCallback {
    final RecommendFollowNetUnit netUnit;

    RecommendFollowCallback(RecommendFollowNetUnit netUnit) {
        this.netUnit = netUnit;
    }

    @Override
    public final void onError(ac networkError) {
        this.netUnit.listener.onFinish();
    }

    @Override
    public final void onSuccess(RespStatusResultBean respStatusResultBean) {
        RecommendFollowResponseBean recommendFollowResponseBean = (RecommendFollowResponseBean) respStatusResultBean;
        super.onSuccess(recommendFollowResponseBean);
        if (recommendFollowResponseBean.status == 1000) {
            // The shared bean's data must be non-null, as both branches write into it.
            if (recommendFollowResponseBean.data != null && recommendFollowResponseBean.data.list.size() > 0) {
                this.netUnit.recommendFollowBean.data.list.clear();
                this.netUnit.recommendFollowBean.data.list.addAll(recommendFollowResponseBean.data.list);
                this.netUnit.recommendFollowBean.data.invite_url = recommendFollowResponseBean.data.invite_url;
                this.netUnit.recommendFollowBean.status = 1000;
                this.netUnit.listener.onSuccess(null);
                return;
            }
            this.netUnit.recommendFollowBean.data.list.clear();
            this.netUnit.recommendFollowBean.status = recommendFollowResponseBean.status;
            this.netUnit.listener.onCancel();
            return;
        }
        // Rejected statuses keep the previous list, so an earlier result stays on screen.
        this.netUnit.listener.onFinish();
    }
}
