/*
 * Shows a category's tabs as pages in a ViewPager with a sliding tab strip above them. onCreate
 * binds the views, shows the loading view and starts LoadCategoryTask. On its first call
 * updateContent builds the pager adapter and attaches the tab strip; later calls refresh both, and
 * every call selects the tab matching the requested category id. Tab fragments are looked up in
 * tabFragments by tag id so neighbouring tabs can be refreshed, and on destroy a response with
 * status 1000 is saved with those fragments as JSON under CACHE_KEY.
 */
package com.alrato.chat.ui.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.do_;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.storage.KvCacheTable;
import com.alrato.chat.model.CategoryCacheBean;
import com.alrato.chat.model.StoryTagBean;
import com.alrato.chat.model.result.CategoryResponseBean;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.LoadingView;
import com.alrato.chat.ui.base.slidingtab.SlidingTabLayout;
import com.alrato.chat.ui.category.adapter.CategoryTabAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;

/**
 * 作品分类页
 */
public class CategoryActivity extends EFragmentActivity implements View.OnClickListener {
    public static String CACHE_KEY = "Category";
    public static String EXTRA_CATEGORY_ID = "Category_Id";

    /**
     * Passes the server-side tab id to preselect; onCreate reads it back from EXTRA_CATEGORY_ID.
     */
    public static void start(Activity context, long categoryId) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        context.startActivity(intent);
    }


    // UI
    private ImageButton backButton;

    private SlidingTabLayout tabLayout;
    ViewPager viewPager;
    LoadingView loadingView;

    // 适配器
    private CategoryPageAdapter viewPagerAdapter;
    CategoryTabAdapter tabAdapter;
    CategoryCacheBean cacheBean;

    /**
     * Created empty up front so it is non-null when handed to tabAdapter and when onDestroy checks
     * its status.
     */
    CategoryResponseBean responseBean = new CategoryResponseBean();

    int selectedIndex = 0;

    /**
     * 待选择的服务端 tab id
     */
    private long categoryId = -1;

    /**
     * 页面
     */
    public HashMap<Long, CategoryTabFragment> tabFragments = new HashMap<>();

    boolean isDataLoaded = false;

    int pendingSelectedTabIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        // Without the extra, categoryId stays -1 and selectInitialTab leaves the selection alone.
        if (getIntent().hasExtra(EXTRA_CATEGORY_ID)) {
            categoryId = getIntent().getLongExtra(EXTRA_CATEGORY_ID, -1);
        }

        adjustSystemWindows((RelativeLayout) findViewById(R.id.root));

        backButton = (ImageButton) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.initStyle();
        tabLayout.initIndicator();

        viewPager = (ViewPager) findViewById(R.id.pager);

        loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.setOnClickListener(new RetryClickListener(this));

        tabAdapter = new CategoryTabAdapter(appContext, responseBean);
        tabAdapter.setListener(new TabAdapterListener(this));

        loadingView.showLoading();
        // 异步加载数据
        new LoadCategoryTask(this).execute();
    }

    /**
     * 根据服务端 tab id 选择本地 tab 下标
     */
    private void selectInitialTab() {
        int newIndex = -1;
        // Matching runs only when a non-negative id was requested and the response has status 1000
        // and a non-empty list.
        if (categoryId >= 0) {
            // 指定 tab id 的情况: 检查下标合法性
            if (responseBean.status == 1000) {
                if (responseBean.data != null && responseBean.data.size() > 0) {
                    // The loop has no break, so with duplicate ids the last match wins; ids 5, 7,
                    // 9 with categoryId 7 give index 1.
                    for (int i = 0; i < responseBean.data.size(); i++) {
                        if (responseBean.data.get(i).id == categoryId) {
                            newIndex = i;
                        }
                    }
                }
            }
        }

        // When nothing matches, selectedIndex and the pager keep their current state.
        if (newIndex >= 0) {
            // 选择指定的下标
            selectedIndex = newIndex;
            viewPager.b(selectedIndex);

            // Gestures are enabled only while the first tab is selected.
            setGestureEnabled(selectedIndex == 0);
        }
    }

    /**
     * 刷新相邻的 tab
     */
    final void refreshAdjacentTabs() {
        // UI
        int currentItem = viewPager.b();
        // 重复刷新当前选中的 tab
        StoryTagBean currentTab = responseBean.data.get(currentItem);
        // The current tab is refreshed only when it is not the first, and its neighbours when they
        // exist; with four tabs and current index 3, tabs 3 and 2 are refreshed. responseBean.data
        // must be non-null and contain the current index.
        if (currentItem != 0) {
            refreshTab(currentTab);
        }
        // 之前的
        if (currentItem > 0) {
            StoryTagBean lastTab = responseBean.data.get(currentItem - 1);
            refreshTab(lastTab);
        }
        // 之后的
        if (currentItem < responseBean.data.size() - 1) {
            StoryTagBean nextTab = responseBean.data.get(currentItem + 1);
            refreshTab(nextTab);
        }
    }

    /**
     * 刷新指定标签页内容
     */
    private void refreshTab(StoryTagBean tag) {
        if (tag != null) {
            // Tags with no fragment stored in tabFragments are skipped.
            CategoryTabFragment categoryTabFragment = tabFragments.get(tag.id);
            if (categoryTabFragment != null) {
                categoryTabFragment.refresh();
            }
        }
    }

    private do_ viewPagerOnPageChangeListener = new CategoryPageChangeListener(this);


    @Override
    public void finish() {
        exitApp();
    }

    @Override
    protected void onDestroy() {
        // Caching happens before super.onDestroy and only for a response with status 1000.
        if (responseBean.status == 1000) {
            CategoryCacheBean categoryCacheBean = CategoryCacheBean.generateCacheData(responseBean, tabFragments);
            KvCacheTable.saveKeyValue(CACHE_KEY, JSON.toJSONString(categoryCacheBean));
        }
        super.onDestroy();
    }

    @Override
    public String getHomeUrl() {
        return "http://www.share-site.example/share.html?params=bibi://category";
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the back button is handled, and it goes through finish.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    public final void updateContent() {
        // A null adapter marks the first call; afterwards the else branch refreshes the pager and
        // tabs and reselects, but does not refresh adjacent tabs.
        if (viewPagerAdapter == null) {
            // 第一次载入，初始化
            viewPagerAdapter = new CategoryPageAdapter(CategoryActivity.this);
            viewPager.a(viewPagerAdapter);

            // 设置tab标题
            tabLayout.setViewPager(viewPager);
            tabLayout.setOnPageChangeListener(viewPagerOnPageChangeListener);

            // 选择初始的 tab
            selectInitialTab();

            // Runs after selectInitialTab, so it reads the pager after any initial selection.
            refreshAdjacentTabs();
        } else {
            // 更新内容
            viewPagerAdapter.notifyDataSetChanged();
            // 重新布局
            tabLayout.refreshTabs();

            // 选择指定的 tab
            selectInitialTab();
        }
    }
}
