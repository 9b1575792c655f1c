package com.alrato.chat.net;

import com.android.volley.ac;
import com.alrato.chat.model.result.RespStatusResultBean;

public abstract class ResponseCallback<T extends RespStatusResultBean> {
    public abstract void onError(ac volleyError);

    /**
     * An override that does not call super also skips the isTokenExpired check.
     */
    public void onSuccess(T data) {
        NetworkRequest.isTokenExpired(data);
    }

    public void onResult(T data) {
    }
}
