/*
 * Shows a single, unpaged list of suggested accounts to follow, loaded by RecommendFollowPresenter
 * into recommendData. Paging is turned off by an empty loadMore and a hasMore that is always
 * false, and any pending load is cancelled when the screen is destroyed.
 */
package com.alrato.chat.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alrato.chat.R;
import com.alrato.chat.model.result.RecommendFollowResponseBean;
import com.alrato.chat.ui.base.EListActivity;
import com.alrato.chat.ui.base.dialog.ShareDialog;
import com.alrato.chat.ui.mine.account.FollowAndFanListUnit;

public class RecommendActivity extends EListActivity {
    ShareDialog dialog;
    private RecommendFollowPresenter loader;
    FollowAndFanListUnit adapterHolder;
    RecommendFollowResponseBean recommendData = new RecommendFollowResponseBean();
    public static void start(Activity activity){
        // Opened without a login check, unlike the other screens in this package.
        activity.startActivity(new Intent(activity, RecommendActivity.class));
    }

    @Override
    public final String getPageTitle() {
        return appContext.getString(R.string.recommend_follow);
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        // The adapter gets this activity rather than the data, so it reads the fields it needs
        // from here.
        return new RecommendAdapter(this);
    }

    @Override
    public final void loadData() {
        if (loader == null) {
            loader = new RecommendFollowPresenter(activity,this, recommendData);
        }
        loader.loadFollowers();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapterHolder = new FollowAndFanListUnit(activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader exists only after loadData has run, hence the null check before cancelling.
        if (loader != null) {
            loader.cancelLoad();
        }
    }

    @Override
    public final void loadMore() {

    }

    @Override
    public final boolean hasMore() {
        return false;
    }
}
