/*
 * Full-screen dialog that lets the user pick a story category tag from a grid. It owns the
 * categoryData object that the presenter, adapter, cache task and listeners share. It fills that
 * object from the cache when built and from the network when shown or refreshed. Results reach the
 * caller through the public CategorySelectListener.
 */
package com.alrato.chat.ui.category;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.alrato.chat.R;
import com.alrato.chat.model.result.CategoryResponseBean;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.LoadingView;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.category2.CategoryTagsPresenter;

public final class CategoryDialog extends Dialog {
    public CategorySelectListener listener;

    private Context context;
    Activity activity;
    GridView gridView;
    LoadingView loadingView;
    SwipeRefreshLayout refreshLayout;
    private ImageView closeButton;
    CategoryTagsPresenter loader;
    CategoryResponseBean categoryData = new CategoryResponseBean();
    /**
     * CategoryRequestCallback sets this to true on success or on cancel. Once it is true, show no
     * longer starts a network load, but swipe refresh and retry still do.
     */
    boolean dataLoaded = false;
    CategoryTagAdapter adapter;

    public CategoryDialog(EFragmentActivity activity) {
        super(activity, R.style.transcutestyle);
        this.activity = activity;
        this.context = activity.getApplicationContext();
        setContentView(R.layout.dialog_select_category);

        gridView = (GridView) findViewById(R.id.lv_category);
        gridView.setOnItemClickListener(new CategoryItemClickListener(this));

        loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.setOnClickListener(new CategoryRetryClickListener(this));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        StoryUtils.applyThemeColor(refreshLayout);
        refreshLayout.a(new CategoryRefreshListener(this));

        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new CategoryCloseClickListener(this));

        // The presenter gets the same categoryData instance that the adapter and the callbacks
        // read.
        loader = new CategoryTagsPresenter(context, categoryData);
        loader.setListener(new CategoryRequestCallback(this));

        loadingView.showLoading();
        new CategoryCacheLoadTask(this).execute();

        // The value -1 is MATCH_PARENT, so the window fills the screen in both directions.
        getWindow().setLayout(-1, -1);
    }

    @Override
    public void show() {
        if (!dataLoaded) {
            if (adapter == null || adapter.getCount() == 0) {
                loadingView.showLoading();
            }
            loader.loadStoryTags();
        }
        super.show();
    }
}
