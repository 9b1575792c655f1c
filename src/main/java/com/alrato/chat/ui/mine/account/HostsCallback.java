/*
 * Handles the reply to ParticipateRecordUnit.loadHosts. Time 0 marks a first page and any other
 * value a further page. The reply becomes a dispatch state code. Both onError and onSuccess clear
 * the unit's cancelled flag, which lets the next page load go out.
 */
package com.alrato.chat.ui.mine.account;

import com.android.volley.ac;
import com.alrato.chat.model.ParticipateRecordBean;
import com.alrato.chat.model.result.ParticipateRecordResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;

final class HostsCallback extends ResponseCallback {

    final ParticipateRecordUnit unit;
    final long time;

    HostsCallback(ParticipateRecordUnit unit, long time) {
        this.unit = unit;
        this.time = time;
    }

    @Override
    public void onError(ac error) {
        if (time == 0) unit.dispatch(3, null);
        else unit.dispatch(4, null);

        unit.cancelled = false;
    }

    @Override
    public void onSuccess(RespStatusResultBean bean) {
        ParticipateRecordResponseBean response = (ParticipateRecordResponseBean) bean;
        super.onSuccess(response);

        // Only status 1000 counts as loaded. It gives 1 or 2 when there are items and 5 or 6 when
        // the list is empty; any other status gives 3 or 4.
        if (response.status == 1000) {
            if (time == 0) {
                if (response.data.size() > 0) unit.dispatch(1, response);
                else unit.dispatch(5, response);
            } else {
                if (response.data.size() > 0) unit.dispatch(2, response);
                else unit.dispatch(6, response);
            }
        } else {
            if (time == 0) unit.dispatch(3, response);
            else unit.dispatch(4, response);
        }

        unit.cancelled = false;
    }

    @Override
    public void onResult(RespStatusResultBean bean) {
        ParticipateRecordResponseBean response = (ParticipateRecordResponseBean) bean;
        // Null, non-1000 or empty replies are left untouched; otherwise generateTagAndCategory
        // runs on each record.
        if (response == null || response.status != 1000 || response.data.size() <= 0) return;

        for (ParticipateRecordBean content : response.data) {
            content.generateTagAndCategory();
        }
    }
}
