/*
 * Handles the reply to ParticipateRecordUnit.loadStories. Time 0 marks the first page and any
 * other time a further page. onSuccess maps the reply to a dispatch state code and clears the
 * unit's cancelled flag, as onError does. onResult removes every entry whose content_type is not
 * STORY.
 */
package com.alrato.chat.ui.mine.account;

import com.android.volley.ac;
import com.alrato.chat.model.ParticipateRecordBean;
import com.alrato.chat.model.result.ParticipateRecordResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;

import java.util.Iterator;

final class StoriesCallback extends ResponseCallback {

    final ParticipateRecordUnit unit;
    final long time;

    StoriesCallback(ParticipateRecordUnit unit, long time) {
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

        // Status 1000 with items gives 1 or 2, and with no items 5 or 6; any other status gives 3
        // or 4.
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
        if (response == null || response.status != 1000 || response.data.size() <= 0) return;

        for (Iterator<ParticipateRecordBean> it = response.data.iterator(); it.hasNext();) {
            ParticipateRecordBean pb = it.next();
            // Uses the iterator's remove to avoid ConcurrentModificationException. A null
            // content_type is removed too, since equals is called on the literal.
            if (!"STORY".equals(pb.content_type)) it.remove();
        }
    }
}
