/*
 * Lists the accounts a user follows (type 0) or the user's fans (type 1), built on the
 * EListActivity paging base. uid and listType are set only in getPageTitle, so loadData and
 * initViews see the intent values only if the base calls getPageTitle first. PeopleListController
 * fills the shared peopleList that the adapter renders, and paging uses the current row count as
 * the offset. An EmptyMarkerH event sets a flag that reloads the current user when the screen is
 * destroyed.
 */
package com.alrato.chat.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.dm;

import com.alrato.chat.R;
import com.alrato.chat.holder.EmptyMarkerH;
import com.alrato.chat.model.result.PeopleListResponseBean;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.EListActivity;
import com.alrato.chat.ui.mine.account.AccountPresenter;

import de.greenrobot.event.EventBus;

/**
 * 关注、粉丝列表
 */
public class FollowAndFanActivity extends EListActivity {

    private String uid = "";
    private int listType = 0;
    private PeopleListResponseBean peopleList = new PeopleListResponseBean();
    private PeopleListController peopleLoader;
    private boolean refreshOnResume = false;

    public static void launch(Activity activity, int requestCode, String uid) {
        launchWithType(activity, requestCode, uid, 0);
    }

    public static void launchFans(Activity activity, int requestCode, String uid) {
        launchWithType(activity, requestCode, uid, 1);
    }

    /**
     * Both public launchers end here. Results return to the caller under the caller's own
     * requestCode.
     */
    private static void launchWithType(Activity activity, int requestCode, String uid, int type) {
        Intent intent = new Intent(activity, FollowAndFanActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public final String getPageTitle() {
        listType = getIntent().getIntExtra("type", 0);
        uid = getIntent().getStringExtra("uid");
        // On your own list the title is my_follower or my_fans; on someone else's list it is
        // follow or fans.
        return UserInfoStore.getInstance(appContext).getUserId().equals(uid)
                ? getString(listType == 0 ? R.string.my_follower : R.string.my_fans) :
                getString(listType == 0 ? R.string.follow : R.string.fans);
    }

    @Override
    public final dm createAdapter() {
        // Needs peopleLoader to be non-null at this point; loadData is where it gets created.
        return new PeopleListAdapter(activity, peopleLoader.getAdapter(), peopleList);
    }

    @Override
    public final void loadData() {
        if (peopleLoader == null) {
            peopleLoader = new PeopleListController(activity, listType, this, peopleList);
        }
        // Offset 0 starts again from the first page. loadMore passes the current row count
        // instead, so with 20 loaded rows it asks for offset 20.
        peopleLoader.search(uid, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // The current user is reloaded on exit only if an EmptyMarkerH event arrived while the
        // screen was registered.
        if (refreshOnResume) {
            new AccountPresenter().loadCurrentUser(appContext);
        }
        // Pairs with the register call in onCreate, so events stop reaching this instance once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(EmptyMarkerH event) {
        refreshOnResume = true;
    }

    @Override
    public final void loadMore() {
        peopleLoader.search(uid, peopleList.data.size());
    }

    @Override
    public final boolean hasMore() {
        return peopleList.hasNext;
    }

    @Override
    public final void initViews() {
        super.initViews();
        if (UserInfoStore.getInstance(appContext).getUserId().equals(uid)) {
            loadingView.setEmptyTip(getString(listType == 0 ? R.string.empty_follow : R.string.empty_fans));
        } else {
            loadingView.setEmptyTip(getString(listType == 0 ? R.string.empty_follow_other : R.string.empty_fans_other));
        }
    }
}
