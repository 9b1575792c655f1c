/*
 * Merges like states returned by the server into the activity's messageStates map, keyed by
 * message id. It then calls handleQueue whether the request failed or succeeded.
 */
package com.alrato.chat.ui.daily;

import com.android.volley.VolleyError;
import com.alrato.chat.model.ChatRoomMessageStateBean;
import com.alrato.chat.model.result.LikeBooResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;

final class LikeStateCallback extends ResponseCallback {
    final ReviewActivity activity;

    LikeStateCallback(ReviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onError(VolleyError error) {
        activity.handleQueue();
    }

    @Override
    public final void onSuccess(RespStatusResultBean result) {
        LikeBooResponseBean data = (LikeBooResponseBean) result;
        // Only a 1000 status with at least one entry updates the map and redraws the whole list.
        // Each entry overwrites any existing state for the same id.
        if (data.status == 1000 && data.data.size() > 0) {
            for (ChatRoomMessageStateBean bean : data.data) {
                // Entries coming from this reply are flagged as not cached before being stored.
                bean.isCache = false;
                activity.messageStates.put(bean.message_id, bean);
            }
            activity.messageAdapter.notifyDataSetChanged();
        }
        activity.handleQueue();
    }
}
