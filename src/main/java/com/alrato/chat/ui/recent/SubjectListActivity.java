/*
 * Lists the feeds of one subject in a two-column staggered grid. onCreate reads the title, subject
 * id and module id from the extras that start writes. createAdapter and loadData share the same
 * feeds bean with the presenter, so rows it loads appear in the adapter. The add button opens the
 * offline story screen, tagged with the subject when the first feed item allows it.
 */
package com.alrato.chat.ui.recent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.dmp.DmpJson;
import com.alrato.chat.model.DMPArgsBean;
import com.alrato.chat.model.StoryTagBean;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.ui.base.EListActivity;
import com.alrato.chat.ui.offline.OfflineStoryUtils;

public class SubjectListActivity extends EListActivity {
    private RecentFeedsPresenter presenter;
    private FeedsResponseBean feeds = new FeedsResponseBean();
    private int moduleId;

    private long subjectId;
    /**
     * Default title, used when the intent has none; onCreate applies the same fallback.
     */
    private String subjectTitle = "专题";

    public static void start(Activity context, String subjectTitle, long subjectId, int moduleId) {
        Intent intent = new Intent(context, SubjectListActivity.class);
        intent.putExtra("subject_title", subjectTitle);
        intent.putExtra("subject_id", subjectId);
        intent.putExtra("module_id", moduleId);
        context.startActivity(intent);
    }

    @Override
    public final String getPageTitle() {
        return subjectTitle;
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        FeedWaterfallAdapter adapter = new FeedWaterfallAdapter(activity, feeds.data, moduleId);
        // Each holder receives dmpArgs built from the subject id, so they are set here before any
        // holder is created.
        adapter.dmpArgs = new DMPArgsBean(DmpJson.subjectArgs("", subjectId));
        return adapter;
    }

    @Override
    public final void loadData() {
        // The presenter is created once, on the first load, and reused for later reloads.
        if (presenter == null) {
            presenter = new RecentFeedsPresenter(appContext, this, feeds);
        }

        presenter.loadFeeds(subjectId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate so they are ready during base setup; missing
        // extras give subject id 0 and module id 20000.
        subjectTitle = getIntent().getStringExtra("subject_title");
        if (TextUtils.isEmpty(subjectTitle)) {
            subjectTitle = "专题";
        }

        subjectId = getIntent().getLongExtra("subject_id", 0);
        moduleId = getIntent().getIntExtra("module_id", 20000);

        super.onCreate(savedInstanceState);
    }

    @Override
    public final void loadMore() {
        presenter.loadMoreFeeds(subjectId);
    }

    @Override
    public final boolean hasMore() {
        return feeds.hasNext;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_base_elist_waterfall;
    }

    @Override
    public final void initViews() {
        super.initViews();

        findViewById(R.id.e_add).setVisibility(View.VISIBLE);
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public final void onAdd() {
        StoryTagBean storyTagBean = null;
        // The tag is looked up only with a non-zero subject id and a first row that has at least
        // one item; otherwise, or if the lookup returns null, the plain offline screen opens.
        if (subjectId != 0 && feeds.data.size() > 0 && feeds.data.get(0).items.size() > 0) {
            storyTagBean = feeds.data.get(0).items.get(0).getSubjectTagBean(subjectId);
        }

        if (storyTagBean != null) {
            OfflineStoryUtils.openOfflineGroundWithTag(activity, storyTagBean);
        } else {
            OfflineStoryUtils.openOfflineGround(activity);
        }
    }
}
