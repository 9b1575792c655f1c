/*
 * Shows the user's participation history as a deletable feed list with paging offsets taken from
 * the list size. ParticipateRecordPresenter fills the shared recordData and reports through the
 * WalletView callbacks. A single item's delete arrives as an EventBus FeedItemPosition, and a
 * clear-all button opens a confirmation dialog.
 */
package com.alrato.chat.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.holder.FeedItemPosition;
import com.alrato.chat.model.result.ParticipateRecordResponseBean;
import com.alrato.chat.ui.base.EListActivity;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.mine.wallet.WalletView;
import com.alrato.chat.util.LoginUtil;

import de.greenrobot.event.EventBus;

public class RecentReadActivity extends EListActivity implements WalletView {
    ParticipateRecordPresenter loader;
    private ParticipateRecordResponseBean recordData = new ParticipateRecordResponseBean();

    public static void start(Activity activity){
        if(LoginUtil.isLoggedIn(activity)){
            activity.startActivity(new Intent(activity, RecentReadActivity.class));
        }else{
            LoginUtil.gotoLogin(activity, activity.getString(R.string.pleaseLogin));
        }
    }

    @Override
    public final void showLoading() {

    }

    @Override
    public final void hideLoading() {

    }

    @Override
    public final void showEmpty() {

    }

    @Override
    public final void onSelect(int position) {
        // Removes locally and animates the row away; when the last row goes, the list is reloaded
        // from offset 0 so the empty state or fresh data appears.
        recordData.data.remove(position);
        adapter.notifyItemRemoved(position);
        if (recordData.data.size() == 0) {
            loadData();
        }
    }

    @Override
    public final String getPageTitle() {
        return this.getString(R.string.participate_history);
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        // The adapter works over recordData.data in delete mode, so rows offer removal that ends
        // in the FeedItemPosition event.
        FeedListAdapter adapter = new FeedListAdapter(activity, recordData.data, 20005);
        adapter.setDisplayMode(FeedDisplayMode.MODE_DELETE);
        return adapter;
    }

    @Override
    public final void loadData() {
        if (loader == null) {
            loader = new ParticipateRecordPresenter(activity,this, recordData);
        }
        // setFilter takes the offset: 0 for a fresh load and the current size for the next page in
        // loadMore.
        loader.setFilter(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the clear-all control that leads to onClear.
        findViewById(R.id.e_clear).setVisibility(View.VISIBLE);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 删除对应的参与记录
     */

    public void onEvent(FeedItemPosition event) {
        // The record's player_id and list position go to the presenter, which is expected to call
        // onSelect with that position once deleted.
        loader.deleteRecord(event.item.player_id, event.position);
    }


    @Override
    public final void loadMore() {
        loader.setFilter(recordData.data.size());
    }

    @Override
    public final boolean hasMore() {
        return recordData.hasNext;
    }

    @Override
    public final void initViews() {
        super.initViews();
        loadingView.setEmptyTip(this.getString(R.string.empty_read_recent));
    }

    @Override
    public final void onClear() {
        // Clearing needs confirmation; cancel does nothing, and OK runs RecentReadRetryListener.
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessage("确定要清空全部吗？");
        dialog.setNegativeButtonRes(R.string.cancel, null);
        dialog.setPositiveButtonRes(R.string.ok, new RecentReadRetryListener(this));
        dialog.show();
    }
}
