/*
 * Reads the category tags cached under CategoryStoryTags on a background thread. On the main
 * thread it copies them into the dialog's shared categoryData as a single page, then binds or
 * refreshes the grid adapter and hides the loading view. The CategoryDialog constructor starts
 * this task, and show starts the network load.
 */
package com.alrato.chat.ui.category;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.result.CategoryResponseBean;
import com.alrato.chat.storage.KvCacheTable;
import com.alrato.chat.util.ELog;

import java.util.ArrayList;

/**
 * Background task to load cached category data from KV cache.
 */
final class CategoryCacheLoadTask extends AsyncTask<Void, Void, CategoryResponseBean> {
    private final CategoryDialog dialog;

    CategoryCacheLoadTask(CategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected CategoryResponseBean doInBackground(Void... params) {
        CategoryResponseBean entity = null;
        KvCacheTable cache = KvCacheTable.getInstance();
        String cachedData = cache.getValue("CategoryStoryTags");
        // An empty or missing value, or text that fails to parse, leaves entity null, which
        // onPostExecute then ignores.
        if (!TextUtils.isEmpty(cachedData)) {
            try {
                entity = JSON.parseObject(cachedData, CategoryResponseBean.class);
            } catch (Exception e) {
                ELog.e(e.toString());
            }
        }
        return entity;
    }

    @Override
    protected void onPostExecute(CategoryResponseBean entity) {
        super.onPostExecute(entity);
        // Tags already loaded as a valid page (status 1000) are newer than the cache; keep them.
        if (entity != null && dialog.categoryData.status != 1000) {
            ELog.e("read 分类的tag cache");
            // Status 1000 is what CategoryTagAdapter.getCount requires before it reports any rows.
            dialog.categoryData.status = 1000;
            dialog.categoryData.data = new ArrayList<>();
            dialog.categoryData.data.addAll(entity.data);
            dialog.categoryData.count = entity.count;
            dialog.categoryData.page = 1;
            dialog.categoryData.total = entity.total;
            // The cache is treated as one complete page, so page and total_page are both 1.
            dialog.categoryData.total_page = 1;

            if (dialog.adapter == null) {
                dialog.adapter = new CategoryTagAdapter(dialog);
                dialog.gridView.setAdapter(dialog.adapter);
            } else {
                dialog.adapter.notifyDataSetChanged();
            }
            dialog.loadingView.showHidden();
        }
    }
}
