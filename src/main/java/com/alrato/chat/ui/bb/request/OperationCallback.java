package com.alrato.chat.ui.bb.request;

import com.android.volley.ac;
import com.alrato.chat.callback2.ResultListener;
import com.alrato.chat.model.result.OperationDataRespBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;

/**
 * Passes operation data to the listener only when status is 1000. Errors, other statuses and a
 * null response produce no callback.
 */
final class OperationCallback extends ResponseCallback {
    final StartupInfoApi screen;
    final ResultListener listener;

    OperationCallback(StartupInfoApi screen, ResultListener listener) {
        super();
        this.screen = screen;
        this.listener = listener;
    }

    @Override
    public final void onError(ac nError) {
    }

    @Override
    public final void onSuccess(RespStatusResultBean resultBean) {
        final OperationDataRespBean resp = (OperationDataRespBean)resultBean;
        if (resp != null && resp.status == 1000) {
            if (listener != null) listener.onResult(resp);
        }
    }

    @Override
    public final void onResult(RespStatusResultBean resultBean) {

    }
}
