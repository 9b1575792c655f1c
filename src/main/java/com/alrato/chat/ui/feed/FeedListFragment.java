/*
 * Home feed list shown as a two-column staggered grid on a BaseListView, with data from a
 * FeedPresenter that fills a shared FeedsResponseBean. The current story tag drives every request
 * (loadFeed, pullDown, pullNext) and is also encoded into the DMP arguments given to the
 * FeedAdapter. initData must run first, because it creates the bean, the presenter, the default
 * tag and dmpArgs, which the other methods dereference.
 */
package com.alrato.chat.ui.feed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.callback.StatusCallback;
import com.alrato.chat.dmp.DmpJson;
import com.alrato.chat.model.DMPArgsBean;
import com.alrato.chat.model.StoryTagBean;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.base.BaseListView;

public final class FeedListFragment extends BaseListView implements StatusCallback {

    /**
     * Starts as the recommend tag from getRecommendFeedTagBean; applyDefaultTag and switchTag
     * change it later.
     */
    private StoryTagBean storyTag;

    private FeedsResponseBean feedsResponse;
    private FeedPresenter presenter;
    private FeedAdapter adapter3;

    private LastReadHintView feedHeader;
    private DMPArgsBean dmpArgs;

    public FeedListFragment(Activity activity1, View rootView1, View statusBarView, int tabIndexHome) {
        super(activity1, rootView1, statusBarView, tabIndexHome);
    }

    // Passes the current tag to the adapter as DMP arguments
    private void updateDmpArgs() {
        // Before createAdapter runs, adapter3 is null and this does nothing; createAdapter calls
        // it again once the adapter exists.
        if (this.adapter3 != null) {
            String dmpTag;
            if (this.storyTag != null) {
                dmpTag = DmpJson.categoryJson(DmpJson.toIntSafe(this.storyTag.id));
            } else {
                // With no tag the category is built from 0.
                dmpTag = DmpJson.categoryJson(DmpJson.toIntSafe(0L));
            }
            this.dmpArgs.dmg_args = dmpTag;
            this.adapter3.setDmpArgs(this.dmpArgs);
        }
    }

    public final void applyDefaultTag(StoryTagBean bean) {
        // The incoming id is taken only while the current id is 0, so a tag already chosen is
        // kept; the DMP arguments are refreshed either way.
        if (storyTag.id == 0) {
            storyTag.id = bean.id;
        }
        updateDmpArgs();
    }

    public final void switchTag(StoryTagBean bean) {
        // Selecting the tag already shown does nothing. Otherwise the tag is stored, the DMP
        // arguments are updated, a scroll to the top is posted and a fresh page for the new id is
        // requested.
        if (this.storyTag.id != bean.id) {
            this.storyTag = bean;
            updateDmpArgs();
            recyclerView.post(scrollToTopTask);
            presenter.pullDown(this.storyTag.id);
        }
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.view_feed_list_bibi;
    }

    @Override
    public final int getRecyclerViewId() {
        return R.id.bibi_recycler_view;
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        // 20001 is the same constant FeedWaterfallHolder.bindStatus compares against before it
        // shows the conversation animation.
        this.adapter3 = new FeedAdapter(activity, this.feedsResponse.data, 20001);
        updateDmpArgs();
        return this.adapter3;
    }

    @Override
    public final void loadFirstPage() {
        if (this.presenter != null) {
            // The first page for the current tag is fetched, then the red-point request runs.
            this.presenter.pullDown(storyTag.id);
            this.presenter.refresh();
        }
    }

    @Override
    public final void loadMore() {
        if (presenter != null) {
            // The presenter builds the next-page request from the bean's time_tag and current item
            // count.
            presenter.pullNext(storyTag.id);
        }
    }

    @Override
    public final boolean hasMore() {
        return feedsResponse.hasNext;
    }

    @Override
    public final void release() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.release();
    }

    @Override
    public final void initViews() {
        super.initViews();
        // Created after super.initViews, so it gets the recyclerView and handler as they are set
        // at that point.
        feedHeader = new LastReadHintView(activity, recyclerView, handler);
        // A stored setting can turn load-more off for this list.
        if (SettingsManager.getInstance(activity).isLoadMoreDisabled()) {
            loadMoreAdapter.disableLoadMore();
        }
    }

    @Override
    public final View createHeaderView() {
        return feedHeader.getHintView();
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        // Two vertical columns, which match FeedWaterfallHolder's half-screen card width.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public final void initData() {
        if (presenter == null) {
            feedsResponse = new FeedsResponseBean();
            presenter = new FeedPresenter(activity, this, feedsResponse);
            storyTag = StoryTagBean.getRecommendFeedTagBean();
            dmpArgs = new DMPArgsBean("");
        }
        // Every initData call loads the cached feed and the home data for the current tag, then
        // runs the red-point request.
        presenter.loadFeed(storyTag.id);
        presenter.refresh();
    }

    public final void reloadFeed() {
        recyclerView.post(scrollToTopTask);
        loadFirstPage();
    }
}
