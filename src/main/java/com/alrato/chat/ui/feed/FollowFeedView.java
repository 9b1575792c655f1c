/*
 * Shows the followed-authors feed in a two-column staggered grid, backed by a RecentPresenter that
 * fills the shared feeds and recommendAuthors beans and calls back through RecentView. initViews
 * builds the logged-out placeholder with a login button and a panel of recommended authors.
 * initData then creates the presenter once and asks for recommendations. showRecommend swaps the
 * list for that panel, and refreshFeedList swaps it back. An EnabledFlag event reloads the feed on
 * login; on logout it empties the feed and destroys the presenter.
 */
package com.alrato.chat.ui.feed;

import android.app.Activity;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.dv;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.holder.EnabledFlag;
import com.alrato.chat.holder.TimestampedText;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.model.result.RecommendAuthorResponseBean;
import com.alrato.chat.ui.base.BaseListView;
import com.alrato.chat.ui.recent.RecentView;
import com.alrato.chat.ui.recent.RecentPresenter;
import com.alrato.chat.ui.recent.RecommendAuthorView;
import com.alrato.chat.util.LoginUtil;
import de.greenrobot.event.EventBus;

/**
 * <pre>
 * 关注页面
 * </pre>
 */
public final class FollowFeedView extends BaseListView implements RecentView {

    /**
     * Null until initData; every caller checks for null first.
     */
    RecentPresenter recentPresenter;
    private RecommendAuthorView recentView;
    /**
     * Holds the recommendation panel; null until initViews, hence the check in
     * scheduleLoadingMessage.
     */
    RelativeLayout extraContainer;
    /**
     * Shared with the presenter, which fills data, time_tag and hasNext; createAdapter, loadMore
     * and hasMore read it, so initData must have run first.
     */
    private FeedsResponseBean feeds;
    private RecommendAuthorResponseBean recommendAuthors;

    /**
     * Registration with the event bus here is paired with the unregister call in release(); keep
     * both or neither.
     */
    public FollowFeedView(Activity activity, View titleTabLayout, View bottomTabLayout, int bottomTabHeight) {
        super(activity, titleTabLayout, bottomTabLayout, bottomTabHeight);
        EventBus.getDefault().register(this);
    }

    /**
     * Takes the login state: logged out also hides the recommendation panel, so only the login
     * placeholder shows.
     */
    private void scheduleLoadingMessage(boolean feedEnabled) {
        if (!feedEnabled) {
            loadingView.showState(1);
            if(extraContainer != null) {
                extraContainer.setVisibility(View.GONE);
            }
        } else {
            loadingView.showState(3);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_feed_list_follow;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.follow_recycler_view;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new FeedAdapter(activity, feeds.data, 20002);
    }

    @Override
    public dv createLayoutManager() {
        // Two columns, scrolling vertically.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public void loadFirstPage() {
        // No request is made while logged out or before initData creates the presenter.
        if (recentPresenter != null && LoginUtil.isLoggedIn(activity)) {
            recentPresenter.refreshFeeds();
        }
    }

    @Override
    public void loadMore() {
        if (recentPresenter != null) {
            // Passes the time_tag left in feeds by the previous load.
            recentPresenter.loadMoreFeeds(feeds.time_tag);
        }
    }

    @Override
    public boolean hasMore() {
        return feeds.hasNext;
    }

    @Override
    public void release() {
        // The presenter is destroyed and the bus registration dropped before the base class
        // releases its views.
        if (recentPresenter != null) {
            recentPresenter.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.release();
    }

    @Override
    public void initViews() {
        super.initViews();
        // 占位图
        loadingView.useLogoIcon();
        loadingView.setEmptyTip("新姿势，登录后解锁");

        // Inflated without a parent and handed to loadingView as its extra view.
        final View unlockLayout = LayoutInflater.from(activity).inflate(R.layout.view_write_first_story, null);
        loadingView.addExtraView(unlockLayout);
        TextView unlockTv = (TextView) unlockLayout.findViewById(R.id.action_view);
        unlockTv.setText("点击解锁");
        unlockTv.setOnClickListener(new UnlockClickListener(this));
        // The placeholder matches the login state at creation; EnabledFlag events update it later.
        scheduleLoadingMessage(LoginUtil.isLoggedIn(activity));
        extraContainer = (RelativeLayout) rootView.findViewById(R.id.fl_extra);
        // This bean is shared by RecommendAuthorView and the presenter made in initData; if
        // initData ran first, the presenter would get null.
        recommendAuthors = new RecommendAuthorResponseBean();
        recentView = new RecommendAuthorView(activity, recommendAuthors);
        recentView.setListener(new FollowCallback2(this));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        extraContainer.setBackgroundColor(0xFFFFFFFF);
        extraContainer.addView(recentView.getView(), params);
    }

    @Override
    public void initData() {
        // The presenter and feeds are created once; repeat calls only request recommendations
        // again.
        if (recentPresenter == null) {
            feeds = new FeedsResponseBean();
            recentPresenter = new RecentPresenter(activity, this, feeds, recommendAuthors);
        }
        recentPresenter.loadRecommend();
    }

    @Override
    public void showRecommend() {
        // The panel is filled from recommendAuthors, then shown in place of the list and the
        // loading state.
        recentView.bindData();
        extraContainer.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        loadingView.showHidden();
    }

    @Override
    public void loadMoreRecommend() {
        loadingView.showLoading();
    }

    @Override
    public void refreshFeedList() {
        recyclerView.setVisibility(View.VISIBLE);
        extraContainer.setVisibility(View.GONE);
    }

    /**
     * Passes the event's time and text to the recommendation panel's follow status.
     */
    public void onEvent(TimestampedText flag) {
        if (recentView != null) {
            recentView.updateFollowStatus(flag.time, flag.text);
        }
    }

    public void onEvent(EnabledFlag flag) {
        // 登录/登出，都会刷新下loadingView的消息
        scheduleLoadingMessage(flag.enabled);
        // Logout empties the list data and sets hasNext false so paging stops, then destroys the
        // presenter.
        if (flag.enabled) {
            loadFirstPage();
        } else {
            feeds.data.clear();
            feeds.hasNext = false;
            onStart();
            if (recentPresenter != null) {
                recentPresenter.destroy();
            }
        }
    }
    
    /**
     * Same steps as FollowCallback2.onDone without hiding the panel; PageChangeListener calls it
     * when the follow page has a stored update.
     */
    public void scheduleRefresh() {
        this.recyclerView.post(this.scrollToTopTask);
        loadFirstPage();
    }
}
