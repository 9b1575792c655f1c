/*
 * Turns the reply to a follow list or fan list load into a FollowAndFanListUnit.dispatch state
 * code, with offset 0 marking the first page. Both onError and onSuccess clear the unit's
 * cancelled flag, which lets loadPeople send another page.
 */
package com.alrato.chat.ui.mine.account;

import com.android.volley.ac;
import com.alrato.chat.model.result.PeopleListResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;

final class PeopleListCallback extends ResponseCallback {

    final FollowAndFanListUnit unit;
    final int offset;

    PeopleListCallback(FollowAndFanListUnit unit, int offset) {
        this.unit = unit;
        this.offset = offset;
    }

    @Override
    public void onError(ac error) {
        if (offset == 0) unit.dispatch(3, null);
        else unit.dispatch(4, null);

        unit.cancelled = false;
    }

    @Override
    public void onSuccess(RespStatusResultBean bean) {
        PeopleListResponseBean response = (PeopleListResponseBean) bean;
        super.onSuccess(response);

        if (response.status == 1000) {
            if (offset == 0) {
                if (response.data.size() > 0) unit.dispatch(1, response);
                else unit.dispatch(5, response);
            } else {
                if (response.data.size() > 0) unit.dispatch(2, response);
                else unit.dispatch(6, response);
            }
        } else if(response.status == 1020) {
            if (offset == 0) unit.dispatch(5, response);
            else unit.dispatch(6, response);
        } else {
            if (offset == 0) unit.dispatch(3, response);
            else unit.dispatch(4, response);
        }

        unit.cancelled = false;
    }
}
