/*
 * Shows a list of locked stories on a page titled 故事解锁. The items list is passed to both the
 * adapter and LockedStoryLoader. loadData creates the loader on its first call and asks it to load
 * each time it runs. There is no paging, so all rows come from that call. Events on the default
 * EventBus start deletes and reloads, which is why the activity registers in onCreate and
 * unregisters in onDestroy.
 */
package com.alrato.chat.ui.daily;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alrato.chat.callback.IndexedCallback;
import com.alrato.chat.holder.EmptyMarkerV;
import com.alrato.chat.holder.LockedStoryPosition;
import com.alrato.chat.holder.TimedFlag;
import com.alrato.chat.model.LockedStoryItemBean;
import com.alrato.chat.ui.base.EListActivity;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 故事解锁
 */

public class LockedActivity extends EListActivity implements IndexedCallback {

    private ArrayList<LockedStoryItemBean> items = new ArrayList<>();
    private LockedStoryLoader presenter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LockedActivity.class));
    }

    @Override
    public final void onSelect(int position) {
        // Removes the row from the shared list and notifies the adapter at the same index, so
        // position must index items directly.
        items.remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public final String getPageTitle() {
        return "故事解锁";
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        return new LockedStoryAdapter(activity, items);
    }

    @Override
    public final void loadData() {
        if (presenter == null) {
            presenter = new LockedStoryLoader(appContext, items, this);
        }
        presenter.loadLockedStories();
    }

    @Override
    public final void loadMore() {

    }

    @Override
    public final boolean hasMore() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEvent(LockedStoryPosition holder) {
        presenter.deleteStory(holder.item.ground_id, holder.position);
    }

    public void onEvent(TimedFlag flag) {
        if (!flag.enabled) {
            // Only a flag that is not enabled acts here: the loader is asked to delete using
            // flag.timestamp with position -1, and loadData then runs again.
            presenter.deleteStory(flag.timestamp, -1);
            loadData();
        }
    }

    public void onEvent(EmptyMarkerV holder) {
        loadData();
    }

}
