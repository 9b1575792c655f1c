/*
 * Handles the story-tag reply for CategoryTagsPresenter. An error, or any status other than 1000,
 * ends with the listener's onFinish. A 1000 status with data replaces the presenter's shared
 * response list and reports success, while a 1000 status with an empty or null list calls
 * onCancel. Separately, onResult stores any 1000 response as JSON under a fixed cache key.
 */
package com.alrato.chat.ui.category2;

import com.alibaba.fastjson.JSON;
import com.android.volley.ac;
import com.alrato.chat.model.result.CategoryResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.KvCacheTable;

final class CategoryTagsCallback extends ResponseCallback {

    final CategoryTagsPresenter presenter;
    CategoryTagsCallback(CategoryTagsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(ac error) {
        presenter.listener.onFinish();
    }

    @Override
    public void onSuccess(RespStatusResultBean response) {
        CategoryResponseBean bean = (CategoryResponseBean) response;
        super.onSuccess(response);
        if (bean.status == 1000) {
            if (bean.data != null && bean.data.size() > 0) {
                // Clearing before addAll leaves the shared list holding only this reply's tags, so
                // a second load does not duplicate the first.
                presenter.response.data.clear();
                // The status is copied so that holders of the shared bean see the same success
                // code the server sent.
                presenter.response.status = 1000;
                presenter.response.data.addAll(bean.data);
                // Passes null because the tags already sit in the bean that was given to the
                // presenter's constructor, which the caller also holds.
                presenter.listener.onSuccess(null);
            } else {
                presenter.listener.onCancel();
            }
        } else {
            presenter.listener.onFinish();
        }
    }

    @Override
    public void onResult(RespStatusResultBean result) {
        CategoryResponseBean response = (CategoryResponseBean) result;
        if (response.status == 1000) {
            KvCacheTable.getInstance();
            // Only successful replies are cached, so an error status never replaces earlier cached
            // tags.
            KvCacheTable.saveKeyValue("CategoryStoryTags", JSON.toJSONString(response));
        }
    }
}
