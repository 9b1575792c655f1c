/*
 * Lists the stories a user has hosted, for either the signed-in user or another uid passed in the
 * intent, on the EListActivity base. initViews sets isSelf from the "uid" extra and the login
 * state. On your own list, a draft-count header goes ahead of the records and deletion is enabled;
 * for other users, a gender-based empty tip is set instead. ParticipateRecordPresenter loads pages
 * into the shared recordList, paging by time_tag, and reports back through the WalletView methods
 * that switch the extra empty panel. EventBus events refresh the draft count, update one item's
 * status, or reload the list.
 */
package com.alrato.chat.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.dm;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.holder.FeedItemPosition;
import com.alrato.chat.holder.FlagPair;
import com.alrato.chat.holder.TimeHolder;
import com.alrato.chat.model.result.ParticipateRecordResponseBean;
import com.alrato.chat.storage.OfflineStoryTable;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.EListActivity;
import com.alrato.chat.ui.feed.OfflineHintHeader;
import com.alrato.chat.ui.mine.wallet.WalletView;
import com.alrato.chat.util.LoginUtil;

import de.greenrobot.event.EventBus;

/**
 * 主持过的故事
 */
public class HostStoryActivity extends EListActivity implements WalletView {

    ParticipateRecordPresenter recordLoader;
    private long targetUid;// 被查看者
    private String gender;// 被查看者性别

    private ParticipateRecordResponseBean recordList = new ParticipateRecordResponseBean();
    private boolean isSelf = true;// 是否是自己
    private int storyCount;
    private OfflineHintHeader storyCounter;
    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyText;
    private TextView emptyAction;

    public static void launch(Activity activity) {
        // Only signed-in users get in, and always with their own id, so isSelf will hold. Anyone
        // else gets a login toast instead.
        if (LoginUtil.isLoggedIn(activity)) {
            Intent intent = new Intent(activity, HostStoryActivity.class);
            intent.putExtra("uid", UserInfoStore.getInstance(activity).getUserIdAsLong());
            activity.startActivity(intent);
        } else
            LoginUtil.showLoginToast(activity, activity.getString(R.string.pleaseLogin));
    }

    @Override
    public void showLoading() {
        // Hides the extra empty and error panel while a load runs.
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Shows the panel in its no-story state. The action text uses retryListener, and the panel
     * itself is not clickable.
     */
    @Override
    public void hideLoading() {
        emptyView.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(R.drawable.tips_empty);
        emptyText.setText(R.string.you_have_no_story);
        emptyAction.setVisibility(View.VISIBLE);
        emptyAction.setOnClickListener(retryListener);
        emptyView.setOnClickListener(null);
    }

    /**
     * Shows the panel in its load-failed state. The action text is hidden but still takes up
     * space, and a tap anywhere on the panel refreshes through HostStoryRefreshListener.
     */
    @Override
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(R.drawable.tips_net_error);
        emptyText.setText(R.string.load_failed);
        emptyAction.setVisibility(View.INVISIBLE);
        emptyAction.setOnClickListener(null);
        emptyView.setOnClickListener(new HostStoryRefreshListener(HostStoryActivity.this));
    }

    /**
     * position is an adapter position. On your own list the header takes row 0, so the data index
     * is position - 1; for example, position 3 removes recordList.data[2]. The adapter is notified
     * at the adapter position either way, and removing the last record reloads from time tag 0.
     */
    @Override
    public void onSelect(int position) {
        if (position < adapter.getItemCount()) {
            final int pos = isSelf ? position - 1 : position;
            if (pos >= 0 && pos < recordList.data.size()) {
                recordList.data.remove(pos);
            }
            adapter.notifyItemRemoved(position);
            if (recordList.data.size() == 0) {
                loadData();
            }
        }
    }

    @Override
    public final String getPageTitle() {
        // isSelf starts as true, so the own-record title applies until initViews says otherwise.
        // For other users, "M" or "F" picks he or she, and any other value, null included, uses
        // "TA".
        return isSelf ? getString(R.string.been_host_record) :
                "M".equals(gender) ? String.format(getString(R.string.other_host_record), getString(R.string.he)) :
                        "F".equals(gender) ? String.format(getString(R.string.other_host_record), getString(R.string.she)) :
                                String.format(getString(R.string.other_host_record), "TA");
    }

    @Override
    public void prepareAdapter() {
        // Only your own list hands the draft counter's view to the adapter.
        if (isSelf) {
            final View storyHint = storyCounter.getView();
            adapter.a(storyHint);
        }
    }

    @Override
    public dm createAdapter() {
        // Deletion is on only for your own list, and images show only on other users' lists.
        final FeedListAdapter feedListAdapter = new FeedListAdapter(activity, recordList.data, 20006);
        feedListAdapter.setDeleteEnabled(isSelf);
        feedListAdapter.showImage = !isSelf;
        return feedListAdapter;
    }

    @Override
    public void loadData() {
        // The presenter is created once, and its delete mode is set from isSelf and the draft
        // count known at that moment.
        if (recordLoader == null) {
            recordLoader = new ParticipateRecordPresenter(activity, HostStoryActivity.this, recordList);
            recordLoader.setDeleteMode(isSelf, storyCount);
        }
        // The user's own list loads through loadHosts and others' through removeRecord. Both
        // start from time tag 0, while loadMore passes recordList.time_tag.
        if (isSelf) {
            // The draft count is read again from OfflineStoryTable on every load, so the header
            // picks up drafts saved or removed since the last load. A count of 0 or less hides the
            // header.
            storyCount = OfflineStoryTable.getInstance().getStoryCount();
            if (storyCounter != null) {
                recordLoader.setDeleteMode(true, storyCount);
                if (storyCount <= 0) {
                    storyCounter.setVisible(false);
                } else {
                    storyCounter.setVisible(true);
                }
                storyCounter.setDraftCount(storyCount);
            }
            recordLoader.loadHosts(0);
        } else
            recordLoader.removeRecord(0, targetUid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only events whose flag is true refresh the header, and only on your own list, where
     * storyCounter exists.
     */
    public void onEvent(FlagPair flagPair) {
        if (flagPair.flag && storyCounter != null) {
            storyCount = OfflineStoryTable.getInstance().getStoryCount();
            storyCounter.setDraftCount(storyCount);
            if (storyCount <= 0) {
                storyCounter.setVisible(false);
            } else {
                storyCounter.setVisible(true);
            }
        }
    }

    public void onEvent(FeedItemPosition feedItemPosition) {
        // Needs recordLoader to be non-null; the first loadData call creates it.
        recordLoader.updateStatus(feedItemPosition.item.story_id, feedItemPosition.position);
    }

    public void onEvent(TimeHolder holder) {
        // Any TimeHolder event restarts loading from time tag 0.
        loadData();
    }

    @Override
    public void loadMore() {
        if (isSelf) {
            recordLoader.loadHosts(recordList.time_tag);
        } else
            recordLoader.removeRecord(recordList.time_tag, targetUid);
    }

    @Override
    public boolean hasMore() {
        return recordList.hasNext;
    }

    /**
     * Set at construction, so it exists before hideLoading uses it.
     */
    private View.OnClickListener retryListener = new HostStoryOfflineListener(HostStoryActivity.this);

    @Override
    public final int getLayoutId() {
        return R.layout.activity_host_story;
    }

    @Override
    public final void initViews() {
        // Needs the intent to carry extras; launch always puts "uid".
        if (getIntent().getExtras().containsKey("uid")) {
            targetUid = getIntent().getLongExtra("uid", 0);
        }
        if (getIntent().getExtras().containsKey("gender")) {
            gender = getIntent().getStringExtra("gender");
        }
        // Counts as self only when signed in, with a positive uid that matches the stored user id.
        // A missing uid leaves targetUid at 0, which is never self.
        isSelf = LoginUtil.isLoggedIn(activity) && targetUid > 0
                && targetUid == UserInfoStore.getInstance(appContext).getUserIdAsLong();

        emptyView = findViewById(R.id.vg_extra_create);
        emptyImage = (ImageView) findViewById(R.id.iv_extra_empty);
        emptyText = (TextView) findViewById(R.id.tv_extra_empty);
        emptyAction = (TextView) findViewById(R.id.tv_extra_click);

        super.initViews();

        // 创建草稿箱
        if (isSelf) {
            storyCount = OfflineStoryTable.getInstance().getStoryCount();
            storyCounter = new OfflineHintHeader(activity, recyclerView);
            storyCounter.setDraftCount(storyCount);
            if (storyCount <= 0) {
                storyCounter.setVisible(false);
            }
        } else {
            // The same gender rule as the title: "M" is he, "F" is she, and anything else is "TA".
            final String emptyTip =
                    "M".equals(gender) ? String.format(getString(R.string.have_not_write), getString(R.string.he)) :
                            "F".equals(gender) ? String.format(getString(R.string.have_not_write), getString(R.string.she)) :
                                    String.format(getString(R.string.have_not_write), "TA");
            loadingView.setEmptyTip(emptyTip);
        }
        // The empty panel starts hidden; the WalletView callbacks show it later.
        emptyView.setVisibility(View.GONE);
    }
}
