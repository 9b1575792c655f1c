/*
 * Handles the network response of a feedback submission from FeedBackActivity, dismissing its
 * loading dialog in every outcome and showing a toast for network error, success or failure.
 */
package com.alrato.chat.ui.mine;

import com.android.volley.VolleyError;
import com.alrato.chat.R;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.util.CommonUtils;

final class FeedbackRequestCallback extends ResponseCallback<RespStatusResultBean>
{
    final FeedBackActivity activity;

    FeedbackRequestCallback(FeedBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error)
    {
        this.activity.loadingDialog.dismiss();
        CommonUtils.showToast(this.activity.activity, R.string.net_error);
    }

    @Override
    public void onSuccess(RespStatusResultBean result)
    {
        super.onSuccess(result);
        this.activity.loadingDialog.dismiss();
        // Only status 1000 counts as success: the input is cleared and the submit time stored on
        // the activity; any other status keeps the typed text.
        if (result.status == 1000)
        {
            this.activity.feedbackEdit.setText("");
            this.activity.lastSubmitTime = System.currentTimeMillis();
            CommonUtils.showToast(this.activity.activity, R.string.feedback_success);
        }
        else
        {
            CommonUtils.showToast(this.activity.activity, R.string.feedback_fail);
        }

    }
}
