/*
 * Handles the reply to a like/boo state request from requestVisibleMessageStates. Returned states
 * are stored in the panel's messageStates and the list is redrawn. On success or error, the
 * requested uuids are released from requestedUuids.
 */
package com.alrato.chat.ui.story.view;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.ChatRoomMessageStateBean;
import com.alrato.chat.model.result.LikeBooResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.util.ELog;

import java.util.ArrayList;

final class LikeBooCallback extends com.alrato.chat.net.ResponseCallback {

    final StoryHostMessagePanel panel;
    /**
     * These are the uuids this one request asked for. They are kept so the same uuids can be freed
     * from requestedUuids when the request ends.
     */
    final ArrayList uuids;

    LikeBooCallback(StoryHostMessagePanel panel, ArrayList uuids) {
        this.panel = panel;
        this.uuids = uuids;
    }

    /**
     * Once removed, these uuids can be requested again on the next idle scroll. Removal happens on
     * error too, so a failed request does not block later ones.
     */
    private void removePendingUuids() {
        for (String uuid : (ArrayList<String>)uuids) {
            panel.requestedUuids.remove(uuid);
        }
    }

    @Override
    public void onError(com.android.volley.ac error) {
        ELog.e(error);
        removePendingUuids();
    }

    @Override
    public void onSuccess(RespStatusResultBean response) {
        LikeBooResponseBean likeBooResponseBean = (LikeBooResponseBean) response;
        super.onSuccess(likeBooResponseBean);
        // States are stored only when status is 1000 and data is non-null. Each one gets isCache
        // false, so requestVisibleMessageStates will not fetch it again.
        if (likeBooResponseBean.status == 1000 && likeBooResponseBean.data != null) {
            for (ChatRoomMessageStateBean stateBean : likeBooResponseBean.data) {
                stateBean.isCache = false;
                panel.messageStates.put(stateBean.message_id, stateBean);
            }
            // The whole list is refreshed because the returned states may belong to any visible
            // row.
            panel.adapter.notifyDataSetChanged();
        } else {
            ELog.e(JSON.toJSON(likeBooResponseBean));
        }
        removePendingUuids();
    }
}
