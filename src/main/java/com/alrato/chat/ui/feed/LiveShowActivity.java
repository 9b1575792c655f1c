/*
 * List screen that shows feeds in a two-column staggered grid through WaterfallAdapter. The
 * presenter loads pages into the same FeedsResponseBean whose data list the adapter displays. The
 * presenter is created lazily, loads the first page from initData, refreshes from loadData and is
 * destroyed with the activity. An add button, shown only when the user preference allows creating
 * live stories, launches live-story creation.
 */
package com.alrato.chat.ui.feed;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.callback.BaseCallback;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.ui.base.EListActivity;
import com.alrato.chat.ui.live.create.CreateStoryActivity;

public class LiveShowActivity extends EListActivity implements BaseCallback {
    /**
     * Shared with the presenter; its data list backs the adapter and hasNext drives hasMore.
     */
    private FeedsResponseBean feedsResponse = new FeedsResponseBean();
    private GroundFeedPresenter feedLoader;

    @Override
    public final String getPageTitle() {
        return SettingsManager.getInstance(appContext).getTitle();
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        return new WaterfallAdapter(activity, feedsResponse.data);
    }

    @Override
    public final void loadData() {
        // Created here as well as in initData, so a refresh works whichever of the two runs first.
        if (feedLoader == null) {
            feedLoader = new GroundFeedPresenter(this, this, feedsResponse);
        }
        feedLoader.refresh();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity finishes tearing down.
        if (feedLoader != null) {
            feedLoader.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void loadMore() {
        // Relies on initData or loadData having already created the presenter.
        feedLoader.loadMore();
    }

    @Override
    public final boolean hasMore() {
        return feedsResponse.hasNext;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_base_elist_waterfall;
    }

    @Override
    public final void initViews() {
        super.initViews();
        if (UserPreferences.getInstance().isCreateLiveStory()) {
            findViewById(R.id.e_add).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.e_add).setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        // Two columns laid out vertically, matching the waterfall cards.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public final void initData() {
        if (feedLoader == null) {
            feedLoader = new GroundFeedPresenter(this, this, feedsResponse);
        }
        feedLoader.loadFirstPage();
    }

    @Override
    public final void onAdd() {
        CreateStoryActivity.launchLive(activity);
    }
}
