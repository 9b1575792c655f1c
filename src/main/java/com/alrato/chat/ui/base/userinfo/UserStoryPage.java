/*
 * Base for a profile screen: a two-column staggered story list with a UserInfoCard view as header.
 * Subclasses supply the user id and whether it is the own profile, and initData caches the id and
 * an isSelf flag. loadFirstPage lazily creates the shared records object and a UserStoryPresenter.
 * Paging and deletion go through that presenter, whose listeners call back here through
 * UserInfoView to bind the card, remove items and set empty states.
 */
package com.alrato.chat.ui.base.userinfo;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.model.result.ParticipateRecordResponseBean;
import com.alrato.chat.model.result.UserInfoResponseBean;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.BaseListView;
import com.alrato.chat.util.LoginUtil;

public abstract class UserStoryPage extends BaseListView implements UserInfoView {
    private UserInfoCard userCard;
    private UserStoryPresenter recordLoader;
    private ParticipateRecordResponseBean records;
    private boolean isSelf;
    private long userId;

    public UserStoryPage(EFragmentActivity activity, View rootView) {
        super(activity, rootView, null, 0);
    }

    @Override
    public final void onRecordRemoved(int viewPos) {
        if (viewPos < adapter.getItemCount()) {
            // On the owner's profile, view positions are one ahead of data indices, e.g. viewPos 3
            // removes records.data index 2; on another user's profile it removes index 3. An
            // out-of-range index skips the removal, but the adapter is still notified.
            int dataPos = isSelf ? viewPos - 1 : viewPos;
            if (dataPos >= 0 && dataPos < records.data.size()) {
                records.data.remove(dataPos);
            }
            adapter.notifyItemRemoved(viewPos);
            if (records.data.size() == 0) {
                loadFirstPage();
            }
        }
    }

    public final void deleteStory(long storyId, int pos) {
        recordLoader.removeRecord(storyId, pos);
    }

    @Override
    public final void onUserInfoLoaded(UserInfoResponseBean responseBean) {
        userCard.bindUserInfo(responseBean);
    }

    @Override
    public final void onProgress(int stage) {
        onStateChanged(stage, false);
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.view_people_card;
    }

    @Override
    public final void onStatusChanged(int state) {
        userCard.showEmptyState(state);
    }

    @Override
    public final int getRecyclerViewId() {
        return R.id.bibi_recycler_view;
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        StoryWaterfallAdapter adapter = new StoryWaterfallAdapter(activity, records.data);
        adapter.setDeletable(isSelf);
        adapter.itemEnabled = true;
        return adapter;
    }

    @Override
    public final void loadFirstPage() {
        // records is assigned only here, so createAdapter, hasMore and loadMore need this to have
        // run first. Later calls reuse the same presenter and records object.
        if (recordLoader == null) {
            records = new ParticipateRecordResponseBean();
            recordLoader = new UserStoryPresenter((EFragmentActivity) activity, this, records);
        }
        // The owner's list comes from refreshAll, which pages without a user id; other users go
        // through loadFirstPage with their id.
        if (isSelf) {
            recordLoader.refreshAll(userId);
        } else {
            recordLoader.loadFirstPage(userId);
        }
    }

    @Override
    public final void loadMore() {
        if (isSelf) {
            recordLoader.loadNextPage(records.time_tag);
        } else {
            recordLoader.loadRecordsFrom(records.time_tag, userId);
        }
    }

    @Override
    public final boolean hasMore() {
        return records.hasNext;
    }

    @Override
    public final void initViews() {
        super.initViews();
        if (userCard == null) {
            userCard = new UserInfoCard(activity, getUserId(), isSelfProfile());
        }
    }

    @Override
    public final View createHeaderView() {
        return userCard.getView();
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    public abstract long getUserId();

    public abstract boolean isSelfProfile();

    @Override
    public final void initData() {
        // Set before super.initData() so anything it runs already sees the id and isSelf.
        userId = getUserId();
        isSelf = LoginUtil.isLoggedIn(activity) && userId > 0 && userId == UserInfoStore.getInstance(activity).getUserIdAsLong();
        super.initData();
    }

    public final void refreshUserCard() {
        userCard.bindLocalUser();
    }

    public final void reloadRecords() {
        // Only re-fetches user info via startLoad; no story request is made here.
        recordLoader.startLoad(userId);
    }
}
