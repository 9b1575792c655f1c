/*
 * Drives the search screen: typed text or a chosen filter goes through search into
 * SearchResultLoader, which requests a page of feeds and a list of people. The loader's callbacks
 * write into the same feeds and people objects this activity holds. They then call back through
 * SearchView to redraw the list, the people header and the refresh spinner. The feed adapter is
 * built lazily on the first data change and shows feeds.data directly, so callbacks change that
 * list in place rather than replacing it. The loader is created last in onCreate, after every view
 * its callbacks touch has been bound.
 */
package com.alrato.chat.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.HostInfoBean;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.model.result.PeopleListResponseBean;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.LoadingViewBottom;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.image.VipAvatarImageView;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;

public class SearchActivity extends EFragmentActivity implements View.OnClickListener, SearchView {

    /**
     * Last submitted query; the scroll listener reads it to request further pages for the same
     * text.
     */
    String query = "";
    /**
     * Shared with the loader and its callback. Its data list is the one the feed adapter displays,
     * so it must be changed in place, never reassigned.
     */
    FeedsResponseBean feeds = new FeedsResponseBean();
    /**
     * Empty when no filter is active, otherwise "UNDERWAY" or "FINISH". SearchFilterListener sets
     * it; SearchTextWatcher, SearchKeyListener or resetSearchInput clear it.
     */
    String filterType = "";
    EditText searchInput;
    SearchResultLoader loader;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private com.c.a.a.c.a_2 adapter;
    private LoadingViewBottom loadingBottom;
    SearchTextWatcher textWatcher;

    private SwipeRefreshLayout refreshLayout;
    private View userLayout;
    private LinearLayout userResultLayout;
    private View headerView;
    private View userMoreView;
    /**
     * Filled in place by SearchPeopleCallback and serialized to JSON when the more button opens
     * the full user list.
     */
    private PeopleListResponseBean people = new PeopleListResponseBean();
    /**
     * The header shows at most this many users; a fifth user makes the more button visible.
     */
    private final int maxHeaderUsers = 4;

    private FilterListener filterListener = new SearchFilterListener(this);


    public static void launch(Activity context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }


    /**
     * Each new search restarts feeds at offset 0 with the current filter and fetches the first
     * page of people. An empty query with a filter set searches by the filter alone.
     */
    void search(String query) {
        this.query = query;
        loader.searchFeeds(query, filterType, 0);
        loader.searchPeople(query);
    }

    /**
     * While the text watcher is attached, setText("") also triggers its afterTextChanged. The
     * explicit colour and filter reset cover the case where it is already detached.
     */
    final void resetSearchInput() {
        searchInput.setText("");
        searchInput.setTextColor(getResources().getColor(R.color.gray1));
        filterType = "";
    }

    @Override
    public final void onDataChanged() {
        // The first call wraps a SearchFeedAdapter over feeds.data together with the header view
        // and loading footer. Later calls only notify, relying on in-place changes to that list.
        if (adapter == null) {
            adapter = new com.c.a.a.c.a_2<>(new SearchFeedAdapter(activity, feeds.data));
            loadingBottom = new LoadingViewBottom(activity);
            adapter.a(headerView);
            adapter.b(loadingBottom);
            loadingBottom.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The footer shows only while feeds.hasNext reports another page.
        if (feeds.hasNext) {
            loadingBottom.setVisibility(View.VISIBLE);
        } else {
            loadingBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onFinish() {
        // Posting defers impression tracking to a later UI-thread message, after this callback
        // returns.
        recyclerView.post(new ExposureTask(this));
    }

    @Override
    public final void onProgress(int withData) {
        // Callbacks pass 0 when a request starts and other codes when it ends, so any non-zero
        // value stops the spinner.
        if (withData == 0) {
            refreshLayout.setRefreshing(true);
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(-1, -1);
    }

    @Override
    public final void updateUserHeader() {
        userResultLayout.removeAllViews();
        // Four equal cells span the shorter screen side, and names get the cell width less
        // ScreenUtil.dip2px(40F). For example, a 1080 px side gives 270 px cells, and with a 120
        // px padding value names get 150 px.
        int w = ScreenUtil.screenMin / 4;
        int iconLeftRightPadding = ScreenUtil.dip2px(40F);
        int maxNameW = w - iconLeftRightPadding;
        // The views were all removed above, so the row is rebuilt from scratch each time; with no
        // people the whole header block is hidden.
        if (people.data.size() > 0) {
            userLayout.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the button's space when four or fewer users are
            // shown.
            userMoreView.setVisibility(people.data.size() > maxHeaderUsers ? View.VISIBLE : View.INVISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);

            int childCount = people.data.size();
            for (int i = 0; i < childCount && i < maxHeaderUsers; i++) {
                HostInfoBean user = people.data.get(i);
                View itemView = LayoutInflater.from(activity).inflate(R.layout.header_search_item, userResultLayout, false);
                userResultLayout.addView(itemView, lp);
                ((TextView) itemView.findViewById(R.id.user_name)).setText(user.nick_name);
                ((TextView) itemView.findViewById(R.id.user_name)).setMaxWidth(maxNameW);
                VipAvatarImageView avator = (VipAvatarImageView) itemView.findViewById(R.id.user_avatar);
                avator.setVip(user.isVipCreated());
                avator.loadUrlWithPlaceholder(user.avatar, R.drawable.default_avatar);
                // Each avatar's listener holds its own user, so a click opens that user's card.
                avator.setOnClickListener(new UserClickListener(this, user));

                StoryUtils.setGenderIcon((ImageView) itemView.findViewById(R.id.user_gender), user.gender);
            }
        } else {
            userLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void focusSearchInput() {
        searchInput.requestFocus();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_cancel:
                finish();
                break;
            case R.id.search_clean:
                resetSearchInput();
                break;
            case R.id.user_more:
                // Passes the people already loaded as JSON, so SearchUserActivity can show them
                // without issuing its first request.
                SearchUserActivity.launch(activity, query, people.toJSONString());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search);
        adjustSystemWindows((ViewGroup) findViewById(R.id.root));

        findViewById(R.id.search_cancel).setOnClickListener(this);
        findViewById(R.id.search_clean).setOnClickListener(this);
        searchInput = (EditText) findViewById(R.id.topic_search);
        searchInput.setOnKeyListener(new SearchKeyListener(this));
        textWatcher = new SearchTextWatcher(this);

        headerView = LayoutInflater.from(activity).inflate(R.layout.header_search, recyclerView, false);
        userResultLayout = (LinearLayout) headerView.findViewById(R.id.user_result);
        userLayout = headerView.findViewById(R.id.user_layout);
        userMoreView = headerView.findViewById(R.id.user_more);
        userMoreView.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.e_list);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.e_swipe_layout);
        refreshLayout.setOnRefreshListener(new SearchRefreshListener(this));
        // The pull-to-refresh gesture starts disabled; onProgress drives the spinner.
        refreshLayout.setEnabled(false);
        StoryUtils.applyThemeColor(refreshLayout);
        recyclerView.a(new SearchScrollListener(this));

        // Created after every view its callbacks touch is bound. It receives the same feeds and
        // people objects that the adapter and header read.
        loader = new SearchResultLoader(activity, this, feeds, people);

    }

    @Override
    protected void onDestroy() {
        // Cancels requests tied to this activity before teardown; loader is null only if onCreate
        // never reached its creation.
        if (loader != null) {
            loader.release();
        }
        super.onDestroy();
    }
}
