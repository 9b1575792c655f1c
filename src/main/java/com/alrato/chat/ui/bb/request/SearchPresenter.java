package com.alrato.chat.ui.bb.request;

import android.content.Context;
import android.text.TextUtils;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.model.result.PeopleListResponseBean;
import com.alrato.chat.net.NetworkRequest;

import com.android.volley.Request;
import java.util.HashMap;

/**
 * @ClassName: SearchPresenter
 * @Description: 搜索页面数据获取
 */
public class SearchPresenter extends BaseController {

    /**
     * Every search is sent under this tag, so one cancelRequests call drops all pending searches
     * from this presenter.
     */
    private final String tag4 = SearchPresenter.class.getSimpleName();

    private FeedsResponseBean feedsData;

    private FullLoadCallback feedsView;
    FullLoadCallback peopleView;

    private Context context;

    public SearchPresenter(Context context) {
        this.context = context;
    }

    /**
     * Operation codes are 0 to 6 and 8; any other code does nothing. bindFeeds must be called
     * first, because feedsView and feedsData are used without null checks.
     */
    void dispatchResult(int operation, FeedsResponseBean feedsData2) {
        switch (operation) {
            case 0: // first page loading
                feedsView.onStart();
                break;
            case 1: // first page loaded
                // Clearing before addAll makes the first page replace earlier results instead of
                // adding to them.
                feedsData.data.clear();
                // 20 is the page size sent as "size". A full page of 20 means more may follow; 19
                // results sets hasNext to false.
                feedsData.hasNext = (feedsData2.data.size() >= 20) ? true : false;
                feedsData.data.addAll(feedsData2.data);
                feedsView.onSuccess(null);
                break;
            case 2: // next page loaded
                feedsData.hasNext = (feedsData2.data.size() >= 20) ? true : false;
                feedsData.data.addAll(feedsData2.data);
                // The callback methods act as signal slots here. onFailure reports a loaded next
                // page, not an error.
                feedsView.onFailure(null);
                break;
            case 3: // first page failed
                feedsView.onFinish();
                break;
            case 4: // next page failed
                feedsView.onCleanup();
                break;
            case 5: // first page empty
                feedsData.data.clear();
                feedsData.hasNext = false;
                feedsView.onCancel();
                break;
            case 6: // no more pages
                feedsData.hasNext = false;
                feedsView.onRetry();
                break;
            case 8: // nothing to search for
                feedsView.onRelease();
                break;
            default:
                break;
        }
    }

    @Override
    public final void cancelRequests(Context context) {
        NetworkRequest.cancelRequests(tag4, context);
    }

    public final void setPeopleView(FullLoadCallback loadCallback) {
        this.peopleView = loadCallback;
    }

    public final void bindFeeds(FeedsResponseBean data, FullLoadCallback loadCallback) {
        feedsData = data;
        feedsView = loadCallback;
    }

    /**
     * With no peopleView set, nothing happens. An empty keyword reports onRelease and sends no
     * request.
     */
    public final void searchPeople(String keyword, int offset) {
        if (peopleView != null) {
            if (TextUtils.isEmpty(keyword)) {
                peopleView.onRelease();
            } else {
                // Only the first page (offset 0) signals onStart; later pages load without it.
                if (offset == 0) peopleView.onStart();
                HashMap<String, String> params = new HashMap<>();
                params.put("nickName", keyword);
                params.put("offset", String.valueOf(offset));
                params.put("size", "20");
                NetworkRequest.requestWithMethod(tag4, context, Request.Method.GET, "http://service.example/bbc/api/rest/users/common/search", params, PeopleListResponseBean.class, new PeopleSearchCallback(this, offset));
            }
        }
    }

    public final void searchFeeds(String keyword, String lastDate, int offset) {
        if (feedsView != null) {
            // A search runs if either keyword or lastDate is non-empty; only when both are empty
            // is code 8 sent.
            if (TextUtils.isEmpty(keyword) && TextUtils.isEmpty(lastDate)) {
                dispatchResult(8, null);
            } else {
                if (offset == 0) dispatchResult(0, null);
                HashMap<String, String> params = new HashMap<>();
                params.put("keyword", keyword);
                // lastDate is sent under the "status" key.
                params.put("status", lastDate);
                params.put("offset", String.valueOf(offset));
                params.put("size", "20");
                NetworkRequest.requestWithMethod(tag4, context, Request.Method.GET, "http://service.example/bbc/api/rest/common/search", params, FeedsResponseBean.class, new FeedsSearchCallback(this, offset));
            }
        }
    }

}
