/*
 * Submits the SMS login when Enter is pressed in the watched field, using SmsLoginActivity's phone
 * and code fields.
 */
package com.alrato.chat.ui.mine.login;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alrato.chat.util.CommonUtils;

final class SubmitOnEnterListener implements View.OnKeyListener {
    final SmsLoginActivity activity;

    SubmitOnEnterListener(SmsLoginActivity smsLoginActivity) {
        activity = smsLoginActivity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down counts, so one press does not log in twice, once on down and once on up.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            String phone = activity.phoneEdit.getText().toString();
            String code = activity.identityEdit.getText().toString();
            if (!(TextUtils.isEmpty(phone) || TextUtils.isEmpty(code))) {
                CommonUtils.hideKeyboard(activity.appContext, activity.phoneEdit);
                activity.presenter.login(phone, code);
            }
            // Enter is consumed even when a field is empty, so no other handler receives it.
            return true;
        }
        return false;
    }
}
