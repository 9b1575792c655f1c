/*
 * Handles the server reply to sending a flower from ReviewActivity. Status 1000 refreshes the
 * flower layout and queues a bubble bitmap; during a goddess activity it also raises the local
 * flower count and shows it. Status 4004 opens a dialog whose positive button leads to the wallet
 * through GoToWalletListener. Any other status shows the server's desc as a toast, and a network
 * error shows net_error.
 */
package com.alrato.chat.ui.daily;

import com.alrato.chat.R;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.util.CommonUtils;

final class FlowerSendCallback extends ResponseCallback<RespStatusResultBean> {
    final ReviewActivity reviewActivity;

    FlowerSendCallback(ReviewActivity activity) {
        super();
        this.reviewActivity = activity;
    }

    @Override
    public final void onError(com.android.volley.ac error) {
        CommonUtils.showToast(reviewActivity.activity, R.string.net_error);
    }

    @Override
    public final void onSuccess(RespStatusResultBean response) {
        super.onSuccess(response);
        if (response.status == 1000) {
            reviewActivity.updateFlowerLayout();
            reviewActivity.bubbleView.enqueueBitmap();
            // active_info may be absent, so the count is only touched when it exists and
            // goddess_active is true.
            if (reviewActivity.storyData.active_info != null && reviewActivity.storyData.active_info.goddess_active) {
                // The count is raised locally rather than fetched again, so storyData and the
                // label move together; for example, 12 becomes 13 and "13" is shown.
                reviewActivity.storyData.active_info.goddess_active_flower_num++;
                reviewActivity.flowerCountView.setText(String.valueOf(reviewActivity.storyData.active_info.goddess_active_flower_num));
            }
        } else if (response.status == 4004) {
            final CustomDialog dialog = new CustomDialog(reviewActivity.activity);
            dialog.setMessageRes(R.string.flow_not_enough);
            dialog.setNegativeButtonRes(R.string.temp_not, null);
            dialog.setPositiveButtonRes(R.string.go_to, new GoToWalletListener(this));
            dialog.show();
        } else {
            CommonUtils.showToastText(reviewActivity.activity, response.desc);
        }
    }

}
