/*
 * Sends the app's version name, channel and an optional extra tag from SettingsManager to the push
 * SDK as tags. The call is skipped when the same set was already applied. The concatenated tag
 * names form a signature that is saved only when setTag returns 0. Any other result leaves the old
 * signature in place, so the next updateTags call tries again. Every non-zero result is only
 * logged, each code with its own message alongside the three tag values.
 */
package com.alrato.chat.push;

import android.content.Context;
import android.text.TextUtils;

import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.util.AppInfo;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;

public final class PushTagManager {
    public static void updateTags(Context context) {
        StringBuilder buffer = new StringBuilder();

        SettingsManager settings = SettingsManager.getInstance(context);
        Tag version = new Tag();
        String versionString = CommonUtils.getVersionName(context);
        version.setName(versionString);
        Tag channel = new Tag();
        String channelString = AppInfo.getChannel(context);
        channel.setName(channelString);

        Tag extra = null;
        String extraString = null;
        Tag[] tags;
        // An empty extra tag is left out entirely, giving two tags instead of three.
        extraString = settings.getExtraTag();
        if (!TextUtils.isEmpty(extraString)) {
            extra = new Tag();
            extra.setName(extraString);
            tags = new Tag[]{version, channel, extra};
            // The signature is the names joined with no separator. For example, "1.2.0", "store"
            // and "vip" give "1.2.0storevip".
            buffer.append(versionString).append(channelString).append(extraString);
        } else {
            tags = new Tag[]{version, channel};
            buffer.append(versionString).append(channelString);
        }
        String signature = buffer.toString();

        // Skip when the same tags were already set successfully
        String currentSignature = settings.getTagSignature();
        // The stored signature is dereferenced directly, so getTagSignature must not return null.
        if (currentSignature.equals(signature)) {
            ELog.i("个推标签", "标签相同不做处理");
            return;
        }

        // setTag's int result picks the branch below, and 0 is the only case that records the
        // signature.
        int result = PushManager.getInstance().setTag(context, tags, "");
        String msg = "";
        switch (result) {
            case 0:
                settings.setTagSignature(signature);
                msg = "设置标签成功";
                ELog.i("个推标签", msg, versionString, channelString, extraString);
                break;
            case 20001:
                msg = "设置标签失败, tag数量过大, 最大不能超过200个";
                ELog.e("个推标签", msg, versionString, channelString, extraString);
                break;
            case 20002:
                msg = "设置标签失败, 频率过快, 两次间隔应大于1s";
                ELog.e("个推标签", msg, versionString, channelString, extraString);
                break;
            case 20003:
                msg = "设置标签失败, 标签重复";
                ELog.e("个推标签", msg, versionString, channelString, extraString);
                break;
            case 20004:
                msg = "设置标签失败, 服务未初始化成功";
                ELog.e("个推标签", msg, versionString, channelString, extraString);
                break;
            case 20005:
                msg = "设置标签失败, 未知异常";
                ELog.e("个推标签", msg, versionString, channelString, extraString);
                break;
            case 20006:
                msg = "设置标签失败, tag 为空";
                ELog.e("个推标签", msg, versionString, channelString, extraString);
                break;
            case 20008:
                msg = "还未登陆成功";
                ELog.e("个推标签", msg, versionString, channelString, extraString);
                break;
            case 20009:
                msg = "该应用已经在黑名单中,请联系售后支持!";
                ELog.e("个推标签", msg, versionString, channelString, extraString);
                break;
            case 20010:
                msg = "已存 tag 超过限制";
                ELog.e("个推标签", msg, versionString, channelString, extraString);
                break;
            // Codes not listed above, including 20007, land here and are logged as an unknown
            // failure.
            default:
                msg = "设置标签失败,未知异常";
                ELog.e("个推标签", msg, versionString, channelString, extraString);
                break;
        }
    }
}
