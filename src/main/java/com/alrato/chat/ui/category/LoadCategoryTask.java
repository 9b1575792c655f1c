/*
 * Reads a cached category list off the main thread, shows it at once when it holds tags, then asks
 * CategoryTagsPresenter for the server's tags with this task as listener. doInBackground returns
 * the parsed cache or null. onPostExecute copies the cached tags into the activity's shared
 * responseBean, which the presenter also fills. Each success sets isDataLoaded, hides the loading
 * view and redraws the content. onFinish and onCancel show the error view only when nothing has
 * loaded yet.
 */
package com.alrato.chat.ui.category;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.callback2.SimpleCallback2;
import com.alrato.chat.model.CategoryCacheBean;
import com.alrato.chat.storage.KvCacheTable;
import com.alrato.chat.ui.category2.CategoryTagsPresenter;
import com.alrato.chat.util.ELog;

/**
 * Shows the tabs and pages cached when the screen was last left, then asks the server for the
 * current tags and shows those.
 */
final class LoadCategoryTask extends AsyncTask<Void, Void, CategoryCacheBean> implements SimpleCallback2 {
    private final CategoryActivity activity;

    LoadCategoryTask(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected CategoryCacheBean doInBackground(Void... params) {
        // A missing or empty entry skips parsing and yields null, as does a parse failure, which
        // is only logged, so a bad cache never stops the server load.
        String cached = KvCacheTable.getInstance().getValue(CategoryActivity.CACHE_KEY);
        if (!TextUtils.isEmpty(cached)) {
            try {
                return JSON.parseObject(cached, CategoryCacheBean.class);
            } catch (Exception e) {
                ELog.e(e.toString());
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(CategoryCacheBean cache) {
        // A cache with no tags falls through to the server load alone.
        if (cache != null && !cache.tagList.isEmpty()) {
            activity.cacheBean = cache;
            activity.responseBean.status = 1000;
            // Clearing before addAll makes the cached tags replace earlier entries rather than
            // append to them.
            activity.responseBean.data.clear();
            activity.responseBean.data.addAll(cache.tagList);
            // Reuses the listener's success path so the cached tabs appear before the server
            // answers.
            onSuccess(null);
        }
        // Runs whether or not a cache was shown.
        CategoryTagsPresenter presenter = new CategoryTagsPresenter(activity.appContext, activity.responseBean);
        presenter.setListener(this);
        presenter.loadStoryTags();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Object object) {
        activity.isDataLoaded = true;
        activity.loadingView.showHidden();
        activity.updateContent();
    }

    @Override
    public void onFinish() {
        // If the cache was already shown, a failed server load keeps that content on screen
        // instead of the error view.
        if (!activity.isDataLoaded) {
            activity.loadingView.showError();
        }
    }

    @Override
    public void onCancel() {
        onFinish();
    }
}
