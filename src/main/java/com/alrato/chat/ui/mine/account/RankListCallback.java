/*
 * Turns the reply to one rank-page request into a dispatchResult code on RankListNetUnit, choosing
 * first-page or later-page codes by the offset it was created with. Every path ends by clearing
 * the unit's cancelled flag so that loadPage can send another later-page request.
 */
package com.alrato.chat.ui.mine.account;

import com.android.volley.ac;
import com.alrato.chat.model.result.RankResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;

final class RankListCallback extends ResponseCallback {
    final RankListNetUnit netUnit;
    final int offset;

    RankListCallback(RankListNetUnit netUnit, int offset) {
        this.netUnit = netUnit;
        this.offset = offset;
    }

    @Override
    public final void onError(ac networkError) {
        // Network errors map to 3 for the first page and 4 for later pages.
        if (this.offset == 0) {
            this.netUnit.dispatchResult(3, null);
        } else {
            this.netUnit.dispatchResult(4, null);
        }
        this.netUnit.cancelled = false;
    }

    @Override
    public final void onSuccess(RespStatusResultBean respStatusResultBean) {
        RankResponseBean rankResponseBean = (RankResponseBean) respStatusResultBean;
        super.onSuccess(rankResponseBean);
        // Status 1000 gives 1 or 2 when the list has items and 5 or 6 when it is empty; for
        // example offset 40 with no items gives 6.
        if (rankResponseBean.status == 1000) {
            if (this.offset == 0) {
                if (rankResponseBean.data.rank_list.size() > 0) {
                    this.netUnit.dispatchResult(1, rankResponseBean);
                } else {
                    this.netUnit.dispatchResult(5, rankResponseBean);
                }
            } else if (rankResponseBean.data.rank_list.size() > 0) {
                this.netUnit.dispatchResult(2, rankResponseBean);
            } else {
                this.netUnit.dispatchResult(6, rankResponseBean);
            }
        } else if (rankResponseBean.status == 1020) {
            if (this.offset == 0) {
                this.netUnit.dispatchResult(5, rankResponseBean);
            } else {
                this.netUnit.dispatchResult(6, rankResponseBean);
            }
        } else if (this.offset == 0) {
            this.netUnit.dispatchResult(3, rankResponseBean);
        } else {
            this.netUnit.dispatchResult(4, rankResponseBean);
        }
        this.netUnit.cancelled = false;
    }
}
