package com.alrato.chat.net;

import com.android.volley.VolleyError;
import com.android.volley.ac;
import com.alrato.chat.model.result.RespStatusResultBean;

public abstract class ResponseCallback<T extends RespStatusResultBean> {
    public void onError(ac volleyError) {
        onError((VolleyError) volleyError);
    }

    /**
     * The same error under the library's real name; callbacks written against that name override
     * this one.
     */
    public void onError(VolleyError volleyError) {
    }

    /**
     * An override that does not call super also skips the isTokenExpired check.
     */
    public void onSuccess(T data) {
        NetworkRequest.isTokenExpired(data);
    }

    public void onResult(T data) {
    }
}
