/*
 * Loads the discover list. refresh shows cached data first and then fetches page 0, while loadPage
 * requests pages of 20 and passes a DiscoverRequestCallback. Results return through
 * dispatchResult, which updates the response bean given to the constructor and maps each code to
 * one FullLoadCallback method. The cancelled flag is set before each request and cleared by the
 * callback. setCallback must be called before loading, or loadPage returns early.
 */
package com.alrato.chat.ui.feed.net;

import android.content.Context;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.model.result.DiscoverResponseBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.util.TaskExecutor;

import java.util.HashMap;

/**
 * 发现页面数据网络请求单元
 */
public final class DiscoverNetUnit extends BaseController {

    private final String requestTag = "DiscoverNetUnit";
    /**
     * While this is null, loadPage does nothing and dispatchResult is never reached from it.
     */
    private FullLoadCallback callback;
    private Context context;
    /**
     * Owned by the caller; its data list is cleared and appended to in place, so anything showing
     * that list sees the changes.
     */
    private DiscoverResponseBean response;

    public DiscoverNetUnit(Context context, DiscoverResponseBean bean) {
        this.context = context;
        response = bean;
    }

    /**
     * 根据结果类型更新数据并回调 callback
     */
    final void dispatchResult(int which, DiscoverResponseBean result,
                                     boolean motdOnly) {
        // As used by the callbacks: 0 start, 1 first page with items, 2 later page with items, 3
        // and 4 first or later page failed, 5 and 6 empty first or later page, 8 later page
        // skipped during a request.
        switch (which) {
        case 0:
            callback.onStart();
            break;
        case 1:
            response.data.clear();
            // A full page of 20 means more may follow: 20 items gives true, 13 gives false.
            response.hasNext = result.data.size() >= 20 ? true
                    : false;
            response.data.addAll(result.data);
            callback.onSuccess(motdOnly ? null : "Sound");
            break;
        case 2:
            // Later pages append to the existing list instead of replacing it.
            response.hasNext = result.data.size() >= 20 ? true
                    : false;
            response.data.addAll(result.data);
            callback.onFailure(null);
            break;
        case 3:
            response.hasNext = false;
            callback.onFinish();
            break;
        case 4:
            callback.onRetry();
            break;
        case 5:
            // An empty first page clears the list, so cached items shown earlier are removed.
            response.data.clear();
            response.hasNext = false;
            callback.onCancel();
            break;
        case 6:
            response.hasNext = false;
            callback.onCleanup();
            break;
        case 8:
            callback.onRelease();
            break;
        default:
            break;
        }
    }

    /**
     * 首次加载发现页数据，如果发现页缓存数据不为空，则立即显示缓存数据，否则等待网络请求数据返回
     */
    public final void refresh() {
        TaskExecutor.executeTask(new DiscoverCacheLoadTask(this));
    }

    /**
     * 向服务器请求数据
     * 
     * @param offset 分页加载偏移量
     */
    public final void loadPage(long offset) {
        if (null == callback) {
            return;
        }

        // While a request is in flight, a later page is not sent and onRelease is called instead;
        // page 0 is always sent.
        if (offset > 0 && cancelled) {
            dispatchResult(8, null, false);
            return;
        }
		//如果是第一页，则回调onStart()
		if (offset == 0) {
			dispatchResult(0, null, false);
		}
        // DiscoverRequestCallback sets this back to false after an error or a response.
        cancelled = true;

		HashMap<String, String> params = new HashMap<String, String>();
		// The offset goes as given, and the limit stays at 20 to match the hasNext threshold in
		// dispatchResult.
		params.put("offset", String.valueOf(offset));
		params.put("limit", "20");
        params.put("gender", SettingsManager.getInstance(context).getGender());
        NetworkRequest.getRequest(requestTag, context, "http://api.storyapp.example/bbc/api/rest/discover/common/v2/subjects", params, DiscoverResponseBean.class, new DiscoverRequestCallback(this, offset));
    }

    @Override
    public final void cancelRequests(Context context) {
        NetworkRequest.cancelRequests(requestTag, context);
    }

    public final void setCallback(FullLoadCallback cb) {
        callback = cb;
    }
}
