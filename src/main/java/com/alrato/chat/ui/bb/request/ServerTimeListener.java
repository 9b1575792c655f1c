/*
 * Handles the server_info response for StartupInfoApi by computing how far the server clock is
 * ahead of the device. That offset is saved both in settings and in NetworkRequest. The optional
 * listener gets the response on success and null on every other path.
 */
package com.alrato.chat.ui.bb.request;

import com.android.volley.ac;
import com.alrato.chat.callback2.ResultListener;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.ServerTimeResponseBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.SettingsManager;

final class ServerTimeListener extends ResponseCallback {
  final StartupInfoApi api;
  final ResultListener callback;

  ServerTimeListener(StartupInfoApi api, ResultListener listener) {
    this.api = api;
    this.callback = listener;
  }

  @Override
  public final void onError(ac error) {
    if (callback != null) {
      callback.onResult(null);
    }
  }

  @Override
  public final void onSuccess(RespStatusResultBean resultBean) {
    ServerTimeResponseBean responseBean = (ServerTimeResponseBean) resultBean;
    if (responseBean != null && responseBean.status == 1000) {
      // A server time of 0 counts as missing and ends in a null result.
      if (responseBean.data.current_time_mills != 0L) {
        // A server time of 1,000,500 ms against a local 1,000,000 ms gives +500; a device clock
        // running behind gives a positive offset.
        long timestampOffset = responseBean.data.current_time_mills
                - System.currentTimeMillis();
        SettingsManager.getInstance(api.context).setTimeOffset(timestampOffset);
        NetworkRequest.setTimeStampOffset(timestampOffset);
        if (callback != null) {
          callback.onResult(responseBean);
        }
        return;
      }
    }
    if (callback != null) {
      callback.onResult(null);
    }
  }
}
