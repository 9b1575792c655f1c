/*
 * Turns a serial-list reply into a result code for StorySerialNetUnit.dispatchSerialResult. Mode 0
 * uses codes 1, 5 and 3 for a filled list, an empty list and a failure; any other mode uses 2, 6
 * and 4. Status 1000 with an empty ground list and status 1020 both count as empty. Both onSuccess
 * and onError end by clearing the presenter's cancelled flag.
 */
package com.alrato.chat.ui.feed.net;

import com.android.volley.ac;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.StorySerialResponseBean;
import com.alrato.chat.net.ResponseCallback;

/**
 * @Description: 拉取剧集元数据
 */

final class StorySerialCallback extends ResponseCallback {
    final StorySerialNetUnit presenter;
    final int loadMode;
    StorySerialCallback(StorySerialNetUnit presenter, int mode){
        this.presenter = presenter;
        this.loadMode = mode;
    }

    @Override
    public final void onError(ac error) {
        if(this.loadMode == 0) {
            this.presenter.dispatchSerialResult(3, (StorySerialResponseBean)null);
        } else {
            this.presenter.dispatchSerialResult(4, (StorySerialResponseBean)null);
        }

        // Reset on error as well as on success, so both outcomes leave the flag in the same state.
        this.presenter.cancelled = false;
    }

    @Override
    public final void onSuccess(RespStatusResultBean result) {
        StorySerialResponseBean resultBean = (StorySerialResponseBean)result;
        if(resultBean.status == 1000) {
            if(this.loadMode == 0) {
                if(resultBean.data.ground_list.size() > 0) {
                    this.presenter.dispatchSerialResult(1, resultBean);
                } else {
                    this.presenter.dispatchSerialResult(5, resultBean);
                }
            } else if(resultBean.data.ground_list.size() > 0) {
                this.presenter.dispatchSerialResult(2, resultBean);
            } else {
                this.presenter.dispatchSerialResult(6, resultBean);
            }
        } else if(resultBean.status == 1020) {
            if(this.loadMode == 0) {
                this.presenter.dispatchSerialResult(5, resultBean);
            } else {
                this.presenter.dispatchSerialResult(6, resultBean);
            }
        } else if(this.loadMode == 0) {
            this.presenter.dispatchSerialResult(3, resultBean);
        } else {
            this.presenter.dispatchSerialResult(4, resultBean);
        }

        this.presenter.cancelled = false;
    }
};
