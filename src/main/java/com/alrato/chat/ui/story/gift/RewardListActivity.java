/*
 * List screen of the users who gave rewards, built on the hooks of EListActivity. initData either
 * uses a record list passed as a JSON "data" extra or asks RewardListLoader to load from offset 0.
 * loadMore requests more using the current list size as the offset. The adapter is built on the
 * list inside rewardRecord, and RewardListLoader gets the same bean, so its callbacks change what
 * the adapter shows on refreshList.
 */
package com.alrato.chat.ui.story.gift;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.model.result.RewardRecordResponseBean;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.base.EListActivity;

public class RewardListActivity extends EListActivity {

    private RewardRecordResponseBean rewardRecord = new RewardRecordResponseBean();
    private RewardListLoader rewardPresenter;
    private long groundId;
    private long hostId;

    @Override
    public final String getPageTitle() {
        return "打赏用户";
    }

    /**
     * Both ids travel as long extras and are read back in onCreate.
     */
    public static void start(Activity activity, long groundId, long hostId) {
        Intent intent = new Intent(activity, RewardListActivity.class);
        intent.putExtra("ground_id", groundId);
        intent.putExtra("host_id", hostId);
        activity.startActivity(intent);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_reward_list;
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        return new RewardRecordAdapter(activity, rewardRecord.data.reward_record_list);
    }

    @Override
    public final void initViews() {
        super.initViews();

        // The hint is shown on the first visit only, because showing it also marks it dismissed
        // for later visits.
        if (!SettingsManager.getInstance(activity).isBeanHintDismissed()) {
            findViewById(R.id.bean_hint).setVisibility(View.VISIBLE);
            SettingsManager.getInstance(activity).markBeanHintDismissed();
        } else {
            findViewById(R.id.bean_hint).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Missing extras default to 0. They are read before super.onCreate so the ids are set for
        // any hook the superclass runs during creation.
        groundId = getIntent().getLongExtra("ground_id", 0);
        hostId = getIntent().getLongExtra("host_id", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The loader exists only once a load has been requested. Cancelling ties pending requests
        // to this activity's end.
        if (rewardPresenter != null) {
            rewardPresenter.cancelRequests();
        }
        super.onDestroy();
    }

    @Override
    public final void initData() {
        if (getIntent().hasExtra("data")) {
            rewardRecord = JSON.parseObject(getIntent().getStringExtra("data"), RewardRecordResponseBean.class);
            // Pages hold 20 records: 20 or more received sets hasNext, while 19 clears it and
            // stops loadMore.
            rewardRecord.hasNext = rewardRecord.data.reward_record_list.size() >= 20;
            refreshList();
        } else {
            loadData();
        }
    }

    @Override
    public final void loadData() {
        // 加载数据
        if (rewardPresenter == null) {
            // Created lazily and shared with loadMore. It is bound to the rewardRecord instance
            // current at that moment.
            rewardPresenter = new RewardListLoader(activity, this, rewardRecord);
        }
        rewardPresenter.loadRewards(groundId, hostId, 0);
    }

    @Override
    public final void loadMore() {
        // 加载数据
        if (rewardPresenter == null) {
            rewardPresenter = new RewardListLoader(activity, this, rewardRecord);
        }
        // The offset is the count already held. For example, after 20 records the next request
        // asks from 20.
        rewardPresenter.loadRewards(groundId, hostId, rewardRecord.data.reward_record_list.size());
    }

    @Override
    public final boolean hasMore() {
        return rewardRecord.hasNext;
    }
}
