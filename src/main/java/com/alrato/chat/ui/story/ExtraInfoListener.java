/*
 * Updates an AudienceDialog's contribution count from the extra-info reply, using the first
 * entry's total earning. Errors, non-1000 statuses and empty data are ignored, which leaves the
 * count set at construction.
 */
package com.alrato.chat.ui.story;

import com.alrato.chat.model.StoryExtraInfoResponseBean;
import com.alrato.chat.net.ResponseCallback;

final class ExtraInfoListener extends ResponseCallback<StoryExtraInfoResponseBean> {
    final AudienceDialog dialog;
    
    ExtraInfoListener(AudienceDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public void onError(com.android.volley.ac error) {
    }
    
    @Override
    public final void onSuccess(StoryExtraInfoResponseBean result) {
        if(result != null && result.status == 1000 && result.data.size() > 0) {
            this.dialog.showContribution(result.data.get(0).ground_stat.total_earning);
        }
    }
}
