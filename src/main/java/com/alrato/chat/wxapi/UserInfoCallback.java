/*
 * Handles the WeChat profile reply that follows TokenCallback. It stores nickname, avatar and sex
 * in ThirdPartyPreferences according to loginState, posts a success TextFlag on EventBus, and
 * closes the activity in every case.
 */
package com.alrato.chat.wxapi;

import de.greenrobot.event.EventBus;

import android.text.TextUtils;

import com.android.volley.ac;
import com.alrato.chat.R;
import com.alrato.chat.holder.TextFlag;
import com.alrato.chat.model.WXUserInfoBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.prefs.ThirdPartyPreferences;
import com.alrato.chat.util.CommonUtils;

final class UserInfoCallback extends ResponseCallback {
    final WXEntryActivity activity;

    UserInfoCallback(WXEntryActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public final void onError(ac error) {
        CommonUtils.showToastText(activity, activity.getString(R.string.net_error));
        activity.finish();
    }

    @Override
    public final void onSuccess(RespStatusResultBean result) {
        WXUserInfoBean info = (WXUserInfoBean) result;
        // An empty nickname counts as failure: a toast is shown and no event is posted, but the
        // activity still closes below.
        if (TextUtils.isEmpty(info.nickname)) {
            CommonUtils.showToastText(activity, "服务器请求错误");
        } else {
            ThirdPartyPreferences prefs = ThirdPartyPreferences.getInstance(activity);
            String userSex = "";
            // 1 maps to "M" and 2 to "F"; any other value leaves sex empty.
            if (1 == info.sex) {
                userSex = "M";
            } else if (2 == info.sex) {
                userSex = "F";
            }

            if (activity.loginState.equalsIgnoreCase("Withdraw")) {
                // When the withdraw account is the bound account, both profiles are updated;
                // otherwise only the withdraw profile is updated.
                if (prefs.getWechatWithdrawUnionId().equalsIgnoreCase(prefs.getWechatUnionId())) {
                    prefs.setWechatUserInfo(info.nickname,
                            info.headimgurl, userSex);
                    prefs.setWechatWithdrawUserInfo(info.nickname, info.headimgurl, userSex);
                } else {
                    prefs.setWechatWithdrawUserInfo(info.nickname, info.headimgurl, userSex);
                }
            } else {
                prefs.setWechatUserInfo(info.nickname, info.headimgurl,
                        userSex);
            }
            EventBus.getDefault().post(new TextFlag("WeiXin", true));
        }
        activity.finish();
    }
}
