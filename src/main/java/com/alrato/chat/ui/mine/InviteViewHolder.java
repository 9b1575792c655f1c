/*
 * Holds the invite header row at position 0 of RecommendAdapter and switches its LoadingView
 * between two states by the list size.
 */
package com.alrato.chat.ui.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.LoadingView;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;
import com.alrato.chat.util.CommonUtils;

public final class InviteViewHolder extends RecyclerView.ViewHolder {
    final RecommendActivity activity;
    private LoadingView loading;

    public InviteViewHolder(RecommendActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        // The view found here is then given a height of screen height minus dpToPx(159) minus the
        // status bar; e.g. 1920 with 477 and 72 leaves 1371.
        this.loading = (LoadingView)itemView.findViewById(R.id.loadingView);
        ((RelativeLayout.LayoutParams)loading.getLayoutParams()).height = (ScreenUtil.screenHeight - CommonUtils
                .dpToPx(activity.activity, 159.0F)) - CommonUtils.getStatusBarHeight(activity.activity);
    }

    public final void showState(int itemCount) {
        // RecommendAdapter passes its item count, where 1 means the header alone with no authors;
        // that shows state 1, and any larger count shows state 3.
        if (itemCount <= 1) {
            this.loading.showState(1);
        } else {
            this.loading.showState(3);
        }
        itemView.setOnClickListener(new InviteClickListener(this));
    }
}
