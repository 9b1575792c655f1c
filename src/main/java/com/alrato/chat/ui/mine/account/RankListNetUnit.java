/*
 * Loads a bean-rank list in pages of 20 and merges each page into a RankResponseBean shared with
 * the caller, reporting progress through a FullLoadCallback. loadPage sends the request and
 * RankListCallback turns the reply into an integer code that dispatchResult maps onto the bean and
 * one listener method. The cancelled field works as an in-flight flag: loadPage sets it and the
 * callback clears it, so a request for a later page while one is pending gets onRelease instead of
 * a second request. setListener must be called first, because loadPage does nothing while the
 * listener is null.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.model.result.RankResponseBean;
import com.alrato.chat.net.NetworkRequest;

import com.android.volley.Request;
import java.util.HashMap;

public final class RankListNetUnit extends BaseController {
    private FullLoadCallback listener;
    private Context context;
    /**
     * Shared with the caller; its data and list must be non-null, since the merge cases write into
     * them.
     */
    private RankResponseBean rankResponse;

    public RankListNetUnit(Context context, RankResponseBean rankResponse) {
        this.context = context;
        this.rankResponse = rankResponse;
        this.tag = "RankListNetUnit";
    }

    // Applies a result code of a page request to the shared bean and notifies the listener.
    final void dispatchResult(int callbackType, RankResponseBean rankResponse) {
        boolean hasMoreData = true;
        switch (callbackType) {
            case 0:
                this.listener.onStart();
                return;
            // First page: replaces the list and also copies the current user's info, rank and rank
            // type from the reply.
            case 1:
                this.rankResponse.data.rank_list.clear();
                this.rankResponse.status = rankResponse.status;
                RankResponseBean rankResponseBean = this.rankResponse;
                // hasNext stays true only for a full page: 20 items leaves more to load, while 13
                // sets it false.
                if (rankResponse.data.rank_list.size() < 20) {
                    hasMoreData = false;
                }
                rankResponseBean.hasNext = hasMoreData;
                this.rankResponse.data.rank_list.addAll(rankResponse.data.rank_list);
                this.rankResponse.data.current_user_info = rankResponse.data.current_user_info;
                this.rankResponse.data.current_user_rank = rankResponse.data.current_user_rank;
                this.rankResponse.data.rank_type = rankResponse.data.rank_type;
                this.listener.onSuccess(null);
                return;
            // Later page: appends without clearing and reports through onFailure.
            case 2:
                this.rankResponse.status = rankResponse.status;
                RankResponseBean rankResponseBean2 = this.rankResponse;
                if (rankResponse.data.rank_list.size() < 20) {
                    hasMoreData = false;
                }
                rankResponseBean2.hasNext = hasMoreData;
                this.rankResponse.data.rank_list.addAll(rankResponse.data.rank_list);
                this.listener.onFailure(null);
                return;
            case 3:
                this.listener.onFinish();
                return;
            case 4:
                this.listener.onCleanup();
                return;
            // Codes 5 and 6 are the empty first and later pages; both end paging by clearing
            // hasNext.
            case 5:
                this.rankResponse.hasNext = false;
                this.listener.onCancel();
                return;
            case 6:
                this.rankResponse.hasNext = false;
                this.listener.onRetry();
                return;
            // Code 8 comes from loadPage when a later page is asked for while a request is still
            // pending.
            case 8:
                this.listener.onRelease();
                return;
            default:
                return;
        }
    }

    public final void loadPage(int page) {
        if (this.listener != null) {
            // Page 0 is never blocked, so a refresh goes out even while a later page is pending.
            if (this.cancelled && page > 0) {
                dispatchResult(8, null);
                return;
            }
            if (page == 0) {
                dispatchResult(0, null);
            }
            // Set before sending; RankListCallback resets it on both success and error.
            this.cancelled = true;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("limit", "20");
            // The page argument goes out unchanged as offset, next to the fixed limit of 20 that
            // dispatchResult also uses for hasNext.
            params.put("offset", String.valueOf(page));
            NetworkRequest.request(this.context, Request.Method.GET, "http://api.service.example/bbc/api/rest/user/beanRank", params, RankResponseBean.class, new RankListCallback(this, page));
        }
    }

    @Override
    public final void cancelRequests(Context context) {
        NetworkRequest.cancelRequests(this.tag, context);
    }

    public final void setListener(FullLoadCallback rankListCallback) {
        this.listener = rankListCallback;
    }
}
