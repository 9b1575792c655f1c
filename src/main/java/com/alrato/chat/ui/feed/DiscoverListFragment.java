/*
 * Discover list screen built on BaseListView, which hands loading to a DiscoverPresenter and reads
 * paging state from a DiscoverResponseBean. initData creates the bean once and gives the presenter
 * that same bean, so whatever the presenter fills is what createAdapter and hasMore read. The
 * fragment itself serves as the presenter's StatusCallback.
 */
package com.alrato.chat.ui.feed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.callback.StatusCallback;
import com.alrato.chat.model.result.DiscoverResponseBean;
import com.alrato.chat.ui.base.BaseListView;
import com.alrato.chat.ui.recent.DiscoverAdapter;
import com.alrato.chat.ui.recent.DiscoverPresenter;

public final class DiscoverListFragment extends BaseListView implements StatusCallback {

    private DiscoverPresenter discoverPresenter;
    private DiscoverResponseBean discoverResponse;

    public DiscoverListFragment(Activity activity1, View rootView1, View statusBarView, int tabIndexDiscover) {
        super(activity1, rootView1, statusBarView, tabIndexDiscover);
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.view_feed_list_discover;
    }

    @Override
    public final int getRecyclerViewId() {
        return R.id.discover_recycler_view;
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        // discoverResponse is only assigned in initData, so this must not run before initData.
        return new DiscoverAdapter(activity, discoverResponse.data);
    }

    @Override
    public final void loadFirstPage() {
        if (discoverPresenter != null) {
            discoverPresenter.refresh();
        }
    }

    @Override
    public final void loadMore() {
        if (discoverPresenter != null) {
            discoverPresenter.loadMore();
        }
    }

    @Override
    public final boolean hasMore() {
        // Paging relies on the hasNext flag that the presenter writes into the shared bean.
        return discoverResponse.hasNext;
    }

    @Override
    public final void release() {
        if (discoverPresenter != null) {
            discoverPresenter.destroy();
        }
        // The presenter is destroyed before the base class releases its own state.
        super.release();
    }

    @Override
    public final void initViews() {
        super.initViews();
    }

    @Override
    public final void initData() {
        // The guard makes repeated initData calls reuse the existing bean and presenter.
        if (discoverPresenter == null) {
            discoverResponse = new DiscoverResponseBean();
            discoverPresenter = new DiscoverPresenter(activity, this, discoverResponse);
        }
        discoverPresenter.stop();
    }

    public final void reloadFeed() {
        // The scroll to the top is posted to the recycler's message queue, while the first-page
        // load starts right away.
        recyclerView.post(scrollToTopTask);
        loadFirstPage();
    }
}
