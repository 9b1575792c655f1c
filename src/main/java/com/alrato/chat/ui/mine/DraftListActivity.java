/*
 * Shows the user's story drafts in a RecyclerView, with pull-to-refresh and a clear-all action.
 * onCreate wires the views and calls loadDrafts, which starts a DraftLoadTask. onDraftsLoaded then
 * reads the drafts list, switches the LoadingView between its content and hidden states, and shows
 * or hides the clear button. Coming back from request code 1111 reloads the drafts after half a
 * second. The confirmation dialog for clearing is built once and reused.
 */
package com.alrato.chat.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.OfflineStoryBean;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.LoadingView;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.base.dialog.LoadingDialog;
import com.alrato.chat.ui.daily.viewholder.animation.SmoothLinearLayoutManager;

import java.util.ArrayList;

/**
 * 草稿列表页
 */
public class DraftListActivity extends EFragmentActivity implements View.OnClickListener {

    private ImageView backButton;
    TextView clearButton;

    RecyclerView draftList;
    SwipeRefreshLayout refreshLayout;
    LoadingView loadingView;
    DraftAdapter draftAdapter;

    ArrayList<OfflineStoryBean> drafts = new ArrayList<OfflineStoryBean>();

    private CustomDialog clearDialog;
    LoadingDialog loadingDialog;

    public static void launch(EFragmentActivity activity) {
        Intent intent = new Intent(activity, DraftListActivity.class);
        activity.startActivity(intent);
    }

    // 草稿加载完成后刷新界面
    static void onDraftsLoaded(DraftListActivity page) {
        if (page.drafts.size() == 0) {
            page.loadingView.showContent();
            page.clearButton.setVisibility(View.GONE);
            if (page.draftAdapter == null) {
                return;
            }
        } else {
            page.clearButton.setVisibility(View.VISIBLE);
            page.loadingView.showHidden();
            if (page.draftAdapter == null) {
                page.draftAdapter = new DraftAdapter(page, (byte) 0);
                page.draftList.setAdapter(page.draftAdapter);
                return;
            }
        }
        page.draftAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored. For 1111, the reload is posted to the activity handler
        // to run 500 ms later rather than at once.
        if (requestCode == 1111) {
            getHandler().postDelayed(new DraftRefreshRunnable(this), 500);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.e_back:
                finish();
                break;
            case R.id.e_clear:
                // The dialog opens only when an adapter exists and it has rows; otherwise the tap
                // does nothing.
                if (draftAdapter != null && draftAdapter.getItemCount() != 0) {
                    // Built on the first tap and kept for later taps. Cancel has a null listener,
                    // and OK runs DraftClearListener.
                    if (clearDialog == null) {
                        clearDialog = new CustomDialog(activity);
                        clearDialog.setMessage("草稿箱清空后将不可恢复，是否确定？");
                        clearDialog.setNegativeButtonRes(R.string.cancel, null);
                        clearDialog.setPositiveButtonRes(R.string.ok, new DraftClearListener(DraftListActivity.this));
                    }
                    clearDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draft_list);
        adjustSystemWindows((ViewGroup) findViewById(R.id.root));
        backButton = (ImageView) findViewById(R.id.e_back);
        backButton.setOnClickListener(this);

        loadingDialog = new LoadingDialog(activity);

        clearButton = (TextView) findViewById(R.id.e_clear);
        clearButton.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.e_swipe_layout);
        StoryUtils.applyThemeColor(refreshLayout);

        draftList = (RecyclerView) findViewById(R.id.e_list);
        SmoothLinearLayoutManager linearLayoutManager = new SmoothLinearLayoutManager(activity, 1, false);
        linearLayoutManager.setDuration(100);
        linearLayoutManager.setInterpolator(new DecelerateInterpolator());
        draftList.setLayoutManager(linearLayoutManager);

        loadingView = (LoadingView) findViewById(R.id.e_loading);
        loadingView.setEmptyTip(appContext.getString(R.string.no_draft_yet));

        // The view is inflated with no parent and handed to the LoadingView as an extra view; its
        // action text opens a new draft through DraftOpenListener.
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.view_write_first_story, null);
        loadingView.addExtraView(emptyView);
        TextView action_view = (TextView) emptyView.findViewById(R.id.action_view);
        action_view.setOnClickListener(new DraftOpenListener(DraftListActivity.this));

        // Pull-to-refresh goes through DraftRefreshListener, while the call below does the first
        // load once at creation.
        refreshLayout.setOnRefreshListener(new DraftRefreshListener(DraftListActivity.this));
        // 加载草稿
        loadDrafts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 加载草稿
    final void loadDrafts() {
        // Each call builds a new DraftLoadTask instance.
        new DraftLoadTask(DraftListActivity.this).execute();
    }


}
