/*
 * Handles network calls for a story and its grounds. It pages the grounds into a
 * StorySerialResponseBean supplied by setSerialData, deletes a ground, and loads grounds, ground
 * details, progress reports and recommendations. It also caches or reads story state on background
 * tasks. Paging mirrors DiscoverNetUnit: loadSerialPage sends pages of 20 and dispatchSerialResult
 * maps result codes to FullLoadCallback calls. setSerialData must come before loadSerialPage. The
 * listeners set through setSerialListener and setStoryListener decide what deleteGround reports
 * and whether loadStoryState and loadGroundDetail run.
 */
package com.alrato.chat.ui.feed.net;

import android.content.Context;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.ErrorCallback;
import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.callback2.ResultListener;
import com.alrato.chat.model.StoryFieldBean;
import com.alrato.chat.model.result.ReadProgressRespBean;
import com.alrato.chat.model.result.RecommendStoryRespBean;
import com.alrato.chat.model.result.StoryDetailBean;
import com.alrato.chat.model.result.StorySerialDeleteRespBean;
import com.alrato.chat.model.result.StorySerialGroundResponseBean;
import com.alrato.chat.model.result.StorySerialResponseBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.util.TaskExecutor;

import com.android.volley.Request;
import java.util.HashMap;

public class StorySerialNetUnit extends BaseController {
    /**
     * Shared by every request here except reportProgress, which passes null, so cancelRequests
     * covers all the others together.
     */
    final String requestTag = StorySerialNetUnit.class.getSimpleName();
    Context context;

    /**
     * Optional; deleteGround calls onStart or onFinish on it only when it is set.
     */
    ErrorCallback serialListener;

    /**
     * While this is null, loadStoryState and loadGroundDetail send nothing.
     */
    ErrorCallback storyListener;
    /**
     * Updated in place by dispatchSerialResult; it stays null until setSerialData runs.
     */
    private StorySerialResponseBean serialResponse;
    private FullLoadCallback serialCallback;

    public StorySerialNetUnit(Context c) {
        // Requests hold the application context rather than the context the caller passed in.
        context = c.getApplicationContext();
    }

    /**
     * 根据结果类型更新连载数据并回调 serialCallback
     */
    void dispatchSerialResult(int which, StorySerialResponseBean result) {
        // Codes follow DiscoverNetUnit's plan, except that 3 and 4 leave hasNext unchanged and 5
        // keeps the existing grounds instead of clearing them.
        switch (which) {
        case 0:
            serialCallback.onStart();
            break;
        case 1:
            serialResponse.status = result.status;
            // True when the page held at least 20 grounds, the limit sent with each request.
            serialResponse.hasNext = result.data.ground_list.size() >= 20 ? true : false;
            // A first page copies the result's data, then replaces the ground list contents and
            // sets continue_flag directly.
            serialResponse.data.copy(result.data);
            serialResponse.data.ground_list.clear();
            serialResponse.data.ground_list.addAll(result.data.ground_list);
            serialResponse.data.continue_flag = result.data.continue_flag;
            serialCallback.onSuccess(null);
            break;
        case 2:
            serialResponse.status = result.status;
            serialResponse.hasNext = result.data.ground_list.size() >= 20 ? true : false;
            // Later pages only update status and hasNext and append grounds.
            serialResponse.data.ground_list.addAll(result.data.ground_list);
            serialCallback.onFailure(null);
            break;
        case 3:
            serialCallback.onFinish();
            break;
        case 4:
            serialCallback.onRetry();
            break;
        case 5:
            serialResponse.hasNext = false;
            serialCallback.onCancel();
            break;
        case 6:
            serialResponse.hasNext = false;
            serialCallback.onCleanup();
            break;
        case 8:
            serialCallback.onRelease();
            break;
        default:
            break;
        }
    }



    /**
     * 向服务器请求数据
     * 
     * @param offset 分页加载偏移量
     */
    public final void loadSerialPage(long storyId, int offset) {
        if (null == serialCallback) {
            return;
        }
		// A story id of 0 reports onFinish without sending a request.
		if (storyId == 0) {
			dispatchSerialResult(3, null);
			return;
		}
        // A later page while cancelled is set is skipped with onRelease; page 0 is sent anyway and
        // first triggers onStart.
        if (offset > 0 && cancelled) {
            dispatchSerialResult(8, null);
            return;
        }
		if (offset == 0) {
			dispatchSerialResult(0, null);
		}
        cancelled = true;

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("limit", "20");
		params.put("offset", String.valueOf(offset));
        // The story id fills the path, while offset and limit go as query parameters.
        String url = String.format("http://api.storyapp.example/bbc/api/rest/common/stories/%d/detail_info", storyId);
        // 0: GET
        NetworkRequest.requestWithMethod(requestTag, context, Request.Method.GET, url, params, StorySerialResponseBean.class, new StorySerialCallback(this, offset));
    }

    public final void deleteGround(long storyId, long groundId, int pos) {
		// Id 0 sends nothing and only calls onFinish on the listener, if one is set.
		if(storyId == 0) {
			if(serialListener != null) {
				serialListener.onFinish();
			}
			return;
		}
        if(serialListener != null) {
            serialListener.onStart();
        }
		String deleteUrl = String.format("http://api.storyapp.example/bbc/api/rest/user/stories/%1$d/grounds/%2$d", storyId, groundId);
        // 3: DELETE
        NetworkRequest.requestWithMethod(requestTag, context, Request.Method.DELETE, deleteUrl, null, StorySerialDeleteRespBean.class, new StorySerialDeleteCallback(this, groundId, pos));
    }

    public final void loadGrounds(long storyId, ResultListener loadListener) {
		// Id 0 returns without a request and without calling loadListener.
		if(storyId == 0) {
			return;
		}
		String groundsUrl = String.format("http://api.storyapp.example/bbc/api/rest/stories/%d/grounds", storyId);
        NetworkRequest.requestWithMethod(requestTag, context, Request.Method.GET, groundsUrl, null, StorySerialGroundResponseBean.class, new StorySerialGroundCallback(this, loadListener));
    }

    @Override
    public final void cancelRequests(Context context) {
        NetworkRequest.cancelRequests(requestTag, context);
    }

    public final void setStoryListener(ErrorCallback cb) {
        storyListener = cb;
    }

    public final void cacheStory(StoryFieldBean story) {
        // A null story is ignored; otherwise it is wrapped in a StoryDetailBean and handed to a
        // background StoryCacheUnlocker.
        if(story != null) {
            StoryDetailBean detailBean = new StoryDetailBean(story);
			TaskExecutor.executeTask(new StoryCacheUnlocker(this, detailBean));
        }
    }

	public final void setSerialData(StorySerialResponseBean data, FullLoadCallback status) {
		serialResponse = data;
		serialCallback = status;
	}

	public final void reportProgress(String groundId, int progress, int readIndex) {
		// The ground id fills the path and is also given to ReadProgressCallback; progress and
		// read_index travel in the request body.
		String progressUrl = String.format("http://api.storyapp.example/bbc/api/rest/story_grounds/common/%s/progress", groundId);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("progress", progress);
		params.put("read_index", readIndex);
		// 2: PUT
		NetworkRequest.requestWithBody(null, context, 2, progressUrl, params, ReadProgressRespBean.class, new ReadProgressCallback(this, groundId));
	}

	public final void loadStoryState(String groundId, String tag) {
		// StoryCacheLoader runs in the background only when storyListener is set, and it gets the
		// ground id and tag unchanged.
		if(storyListener != null) {
			TaskExecutor.executeTask(new StoryCacheLoader(this, groundId, tag));
		}
	}

	public final void loadGroundDetail(String groundId, String tag, String cache) {
		// cache and tag are passed to StoryNetCallback unchanged with the detail request.
		if(storyListener != null) {
			String dataUrl = String.format("http://api.storyapp.example/bbc/api/rest/story_grounds/common/%s/detail", groundId);
			NetworkRequest.requestWithMethod(requestTag, context, Request.Method.GET, dataUrl, null, StoryDetailBean.class, new StoryNetCallback(this, cache, tag));
		}
	}

	public final void loadRecommendations(long storyId, ResultListener loadListener) {
		// Id 0 returns without a request, and loadListener is never called.
		if(storyId == 0) {
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("story_id", String.valueOf(storyId));
		NetworkRequest.requestWithMethod(requestTag, context, Request.Method.GET, "http://api.storyapp.example/bbc/api/rest/recommend_stories", params, RecommendStoryRespBean.class, new RecommendStoryCallback(this, loadListener));
	}

	public final void setSerialListener(ErrorCallback listener) {
		serialListener = listener;
	}


}
