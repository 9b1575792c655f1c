/*
 * Keeps the push SDK alias in step with the push_alias returned by init_info. UserInfoStore's
 * session key holds the last alias that was successfully bound or unbound.
 */
package com.alrato.chat.ui.bb.request;

import android.content.Context;
import android.text.TextUtils;

import com.alrato.chat.callback2.ResultListener;
import com.alrato.chat.model.result.InitInfoResponseBean;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.util.ELog;
import com.igexin.sdk.PushManager;

final class PushAliasHandler implements ResultListener {
  final StartupInfoApi api;

  PushAliasHandler(StartupInfoApi api) {
    this.api = api;
  }

  @Override
  public final void onResult(Object result) {
    boolean result1 = false;
    if (result instanceof InitInfoResponseBean) {
      final InitInfoResponseBean infoBean = (InitInfoResponseBean) result;
      if (infoBean.status == 1000) {
        final Context appContext = api.context;
        final String newAlias = infoBean.data.push_alias;
        final UserInfoStore instance = UserInfoStore.getInstance(appContext);
        String lastAlias = instance.getSessionKey();
        // A new non-empty alias is bound only when it differs from the stored one; an empty alias
        // unbinds the stored alias if there is one.
        if (!TextUtils.isEmpty(newAlias)) {
          if (!newAlias.equals(lastAlias)) {
            result1 = PushManager.getInstance().bindAlias(appContext, newAlias);
            ELog.i("个推别名", "lastAlias:" + lastAlias, "> 绑定别名 newAlias:" + newAlias, result1);
          }
        } else {
          if (!TextUtils.isEmpty(lastAlias)) {
            result1 = PushManager.getInstance().unBindAlias(appContext, lastAlias, true);
          } else {
            result1 = false;
          }
          ELog.i("个推别名", "lastAlias:" + lastAlias, "> 解绑别名 ", result1);
        }
        // The stored alias changes only after the SDK call reports success. For example, a failed
        // bind of "b" over "a" keeps "a", so the next response tries again.
        if (result1) {
          instance.setSessionKey(newAlias);
        }
      }
    }
  }
}
