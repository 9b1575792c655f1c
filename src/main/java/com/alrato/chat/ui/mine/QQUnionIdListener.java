/*
 * Gets the raw union-id reply text through StringErrorCallback's onError hook. When a union id is
 * found, it stores the id and asks the activity for the QQ profile. Otherwise it closes the
 * loading dialog and shows an error toast.
 */
package com.alrato.chat.ui.mine;

import android.text.TextUtils;

import com.alrato.chat.R;
import com.alrato.chat.net.StringErrorCallback;
import com.alrato.chat.prefs.ThirdPartyPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the QQ union id from the callback-wrapped text QQ answers, stores it and goes on to the QQ
 * profile.
 */
final class QQUnionIdListener extends StringErrorCallback {
    final PersonalCenterActivity activity;

    QQUnionIdListener(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(String result) {
        // Once the activity is finishing, nothing is done, and no dialog or toast is touched.
        if (activity.isFinishing()) {
            return;
        }
        String unionId = null;
        try {
            // Takes the text between the first ( and the last ), so cb({...}); yields {...}. A
            // missing closing parenthesis throws StringIndexOutOfBoundsException, which is caught
            // below.
            JSONObject json = new JSONObject(result.substring(result.indexOf("(") + 1, result.lastIndexOf(")")));
            unionId = json.optString("unionid");
            ThirdPartyPreferences.getInstance(activity.appContext).setQqUnionId(unionId);
        } catch (JSONException | StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(unionId)) {
            activity.requestQqUserInfo();
        } else {
            activity.hideLoading();
            activity.showToast(activity.getString(R.string.get_qq_info_error));
        }
    }
}
