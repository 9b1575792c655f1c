/*
 * Handles the reply to ending a story ground, a request that the end-story click listener starts
 * after showing the progress dialog. Every outcome dismisses that dialog, except a success that
 * arrives when the activity is already finishing.
 */
package com.alrato.chat.ui.story;

import com.alrato.chat.R;
import com.alrato.chat.model.result.CommonResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.util.CommonUtils;

final class EndStoryCallback extends ResponseCallback {
   
    final EndStoryClickListener parent;
    
    
    EndStoryCallback(final EndStoryClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onError(final com.android.volley.ac error) {
        CommonUtils.showToast(parent.activity.groundPresenter.activity, R.string.net_error);
        parent.activity.progressDialog.dismiss();
    }


    @Override
    public final void onSuccess(final RespStatusResultBean b) {
        final CommonResponseBean bean = (CommonResponseBean) b;
        super.onSuccess(bean);
        // On status 1000 a toast names the ended story's title in curly quotes, then the screen
        // closes unless it is already finishing.
        if (bean.status == 1000) {
            CommonUtils.showToastText(parent.activity.activity,
                    parent.activity.groundPresenter.activity.getString(R.string.have_end) + "“" + parent.activity.groundPresenter.storyResponse.data.story.title
                            + "”");
            if (!parent.activity.activity.isFinishing()) {
                parent.activity.finish();
                parent.activity.progressDialog.dismiss();
            }
        } else {
            // Any other status shows the server's own desc text instead of a fixed string, and the
            // screen stays open.
            CommonUtils.showToastText(parent.activity.groundPresenter.activity, bean.desc);
            parent.activity.progressDialog.dismiss();
        }
    }
}
