/*
 * Reports the result of deleting one ground from a serial to the presenter's serialListener, if
 * one is set. A reply with status 1000 is passed on with the deleted ground id and its list
 * position filled in. Errors and other statuses produce onError(null).
 */
package com.alrato.chat.ui.feed.net;

import com.android.volley.ac;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.StorySerialDeleteRespBean;
import com.alrato.chat.net.ResponseCallback;

final class StorySerialDeleteCallback extends ResponseCallback {
    final StorySerialNetUnit presenter;
    final long groundId;
    final int position;

    StorySerialDeleteCallback(StorySerialNetUnit presenter, long groundId, int position){
        this.presenter = presenter;
        this.groundId = groundId;
        this.position = position;
    }

    @Override
    public final void onError(ac error) {
        if(this.presenter.serialListener != null) {
            this.presenter.serialListener.onError(null);
        }

    }

    @Override
    public final void onSuccess(RespStatusResultBean result) {
        StorySerialDeleteRespBean data = (StorySerialDeleteRespBean)result;
        super.onSuccess(data);
        if(data != null && data.status == 1000) {
            if(this.presenter.serialListener != null) {
                // Copied from the request into the reply, so the listener knows which ground and
                // list position the deletion concerns.
                data.data.ground_id = this.groundId;
                data.data.position = this.position;
                this.presenter.serialListener.onSuccess(data);
            }
        } else if(this.presenter.serialListener != null) {
            this.presenter.serialListener.onError(null);
        }

    }
};
