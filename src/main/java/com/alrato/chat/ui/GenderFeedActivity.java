/*
 * Shows a two-column recommendation feed for the stored gender. onCreate builds the list, the
 * loading view and the buttons, then builds the adapter before loadFeeds starts the request
 * through a lazily created FeedLoader. Results return through BaseCallback: onProgress drives the
 * loading view, onDataChanged refreshes the adapter and onFinish schedules exposure tracking. Back
 * is ignored, so the page closes only through finish.
 */
package com.alrato.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alrato.chat.R;
import com.alrato.chat.callback.BaseCallback;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.LoadingView;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.feed.FeedAdapter;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;
import com.c.a.a.c.a_2;
import de.greenrobot.event.EventBus;

public class GenderFeedActivity extends EFragmentActivity implements BaseCallback {
    public a_2 feedAdapter2;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * The same instance goes to FeedLoader, and its data list goes to FeedAdapter, so the field is
     * never reassigned here.
     */
    private FeedsResponseBean feedsResponse = new FeedsResponseBean();
    private FeedLoader feedLoader;
    public LoadingView loadingView;
    public RecyclerView feedList;
    public SwipeRefreshLayout swipeRefresh;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GenderFeedActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender_feed);
        feedList = (RecyclerView)findViewById(R.id.gender_feed_list);
        // Two spans in orientation 1, which is StaggeredGridLayoutManager.VERTICAL.
        layoutManager = new StaggeredGridLayoutManager(2, 1);
        feedList.setLayoutManager(layoutManager);

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.gender_swipe_layout);
        swipeRefresh.setOnRefreshListener(new FeedRefreshListener(this));
        // With the layout disabled the user cannot pull to refresh, so loads come from onCreate or
        // from a click on the loading view.
        swipeRefresh.setEnabled(false);
        StoryUtils.applyThemeColor(swipeRefresh);

        //刷新指示器的位置放在头部下方
        int height = getResources().getDimensionPixelOffset(R.dimen.gender_feed_header_height);
        swipeRefresh.a(height,
                height + ScreenUtil.dip2px(40.0F));

        //扫面埋点
        feedList.a(new ScrollReportListener(this));

        loadingView = (LoadingView) findViewById(R.id.e_loading);
        loadingView.setOnClickListener(new ReloadClickListener(this));
        findViewById(R.id.btn_enter).setOnClickListener(new EnterClickListener(this));
        // Building the adapter first puts the header and footer on screen before any feed data
        // arrives.
        onDataChanged();
        loadFeeds();
    }

    @Override
    public void finish() {
        // The home feed below shows its category guide once this onboarding feed closes.
        EventBus.getDefault().post(new com.alrato.chat.holder.CategoryGuideEvent());
        super.finish();
    }

    /**
     * 加载推荐流数据
     */
    final void loadFeeds(){
        // The loader is created once and reused, so refresh and reload clicks issue new requests
        // on the same loader and response bean.
        if(feedLoader == null){
            feedLoader = new FeedLoader(activity, this, feedsResponse);
        }
        feedLoader.setGender(SettingsManager.getInstance(appContext).getGender());
    }

    /**
     * Back is swallowed; only the enter and more buttons leave this page.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public final void onDataChanged() {
        // The first call builds the wrapped adapter with its header and footer. Each later call
        // only notifies the existing adapter.
        if(feedAdapter2 == null){
            FeedAdapter adapter = new FeedAdapter(activity, feedsResponse.data, 20013);
            adapter.setFinished();
            feedAdapter2 = new a_2<FeedAdapter>(adapter);

            View head = LayoutInflater.from(appContext).inflate(R.layout.header_gender_feed,
                    feedList, false);

            ImageView imgGender = (ImageView) head.findViewById(R.id.img_gender);

            // Any value other than "M", including null or "F", shows the girl artwork.
            if("M".equals(SettingsManager.getInstance(appContext).getGender())){
                imgGender.setImageResource(R.drawable.logo_boy_recommend);
            }else {
                imgGender.setImageResource(R.drawable.logo_girl_recommend);
            }

            feedAdapter2.a(head);

            View footer = LayoutInflater.from(appContext).inflate(R.layout.footer_gender_feed,
                    feedList, false);

            footer.findViewById(R.id.btn_more).setOnClickListener(new MoreClickListener(this));

            feedAdapter2.b(footer);

            feedList.setAdapter(feedAdapter2);
        } else {
            feedAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean isGestureEnabled() {
        return false;
    }

    @Override
    public final void onProgress(int progress) {
        // progress is the code FeedLoadCallback sends, from 0 to 3. It is passed on together with
        // the handler and the refresh layout.
        loadingView.showStateWithRefresh(getHandler(),swipeRefresh, progress);

    }

    @Override
    public final void onFinish() {
        // The task is posted instead of run inline, so exposure is measured on a later UI-thread
        // pass, after this callback returns.
        feedList.post(new ReportExposureTask(this));
    }
}
