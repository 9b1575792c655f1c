/*
 * Handles the response to the leave-room request sent from StoryHostMessagePanel.release. Errors
 * are ignored, and on success only the base handling runs before the response is logged as JSON.
 */
package com.alrato.chat.ui.story.view;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.util.ELog;

final class LeaveRoomCallback extends com.alrato.chat.net.ResponseCallback<RespStatusResultBean> {

    final StoryHostMessagePanel panel;

    LeaveRoomCallback(StoryHostMessagePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onError(com.android.volley.ac error) {
    }

    @Override
    public void onSuccess(RespStatusResultBean response) {
        super.onSuccess(response);
        ELog.d("用户离开哔场：" + JSON.toJSON(response));
    }
}
