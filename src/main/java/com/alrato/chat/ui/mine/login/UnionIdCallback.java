/*
 * Handles the union-ID response that the QQ flow receives through StringErrorCallback's onError.
 * It extracts unionid and saves it in ThirdPartyPreferences; if the value is non-empty it asks
 * SmsLoginActivity to fetch QQ user info, otherwise it shows a toast. Nothing happens once the
 * activity is finishing.
 */
package com.alrato.chat.ui.mine.login;

import android.text.TextUtils;

import com.alrato.chat.R;
import com.alrato.chat.net.StringErrorCallback;
import com.alrato.chat.prefs.ThirdPartyPreferences;
import com.alrato.chat.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class UnionIdCallback extends StringErrorCallback {
    final SmsLoginActivity activity;

    UnionIdCallback(SmsLoginActivity smsLoginActivity) {
        activity = smsLoginActivity;
    }

    @Override
    public final void onError(String result) {
        if (!activity.isFinishing()) {
            JSONObject unionIdJson;
            String unionId = null;
            try {
                // The response wraps its JSON in a callback call: keep only what is inside the parentheses
                unionIdJson = new JSONObject(result.substring(result.indexOf("(") + 1, result.lastIndexOf(")")));

                // A missing key yields an empty string, which ends in the error toast.
                unionId = unionIdJson.optString("unionid");

                ThirdPartyPreferences.getInstance(activity.appContext).setQqUnionId(unionId);
            } catch (JSONException | StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(unionId)) {
                activity.requestQqUserInfo();
            } else {
                CommonUtils.showToast(activity.appContext, R.string.get_qq_info_error);
            }
        }
    }
}
