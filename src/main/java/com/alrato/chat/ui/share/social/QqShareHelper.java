/*
 * Builds a Bundle for the Tencent SDK and shares a link with an image to either QQ or Qzone, fixed
 * by shareType at construction: 0 calls shareToQQ and any other value calls shareToQzone. Set the
 * public callback field and call setShareContent before share(). The SDK's answer reaches
 * QqShareListener or QzoneShareListener, and both report to that callback.
 */
package com.alrato.chat.ui.share.social;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alrato.chat.R;
import com.alrato.chat.ui.share.PackageUtils;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.PeacockConfig;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public final class QqShareHelper {
    /**
     * While this is null, share() only logs and returns. The listeners read it when the SDK
     * answers.
     */
    public ShareCallback callback;
    private Tencent tencent;
    private Activity activity;
    private String title;
    private String summary;
    private String targetUrl;
    private String imageUrl;
    private int shareType = 0;

    public QqShareHelper(Activity activity, int shareType) {
        this.activity = activity;
        tencent = Tencent.createInstance(
                "YOUR_QQ_APP_ID",
                activity);
        this.shareType = shareType;
    }

    public final QqShareHelper setShareContent(String title, String summary, String targetUrl,
                                               String imageUrl) {
        this.title = title;
        this.summary = summary;
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
        // A null or empty image URL becomes BiBiIcon4share_0.png under PeacockConfig.imageDir,
        // after PackageUtils.saveShareIcon is run with the activity.
        if (TextUtils.isEmpty(this.imageUrl)) {
            PackageUtils.saveShareIcon(activity);
            this.imageUrl = PeacockConfig.imageDir + "BiBiIcon4share_0.png";
        }
        return this;
    }

    public final void share() {
        if (callback == null) {
            ELog.e("shareCallBack =null");
            return;
        } else {
            Bundle params = new Bundle();
            // For QQ the image goes in as a single string. For Qzone it is wrapped in a
            // one-element list under the same imageUrl key.
            if (shareType == 0) {
                params.putInt("req_type", 1);
                params.putString("imageUrl", imageUrl);
            } else {
                params.putInt("req_type", 1);
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(imageUrl);
                params.putStringArrayList("imageUrl", imageUrls);
            }
            params.putString("title", title);
            params.putString("summary", summary);
            params.putString("targetUrl", targetUrl);
            params.putString("appName",
                    activity.getString(R.string.app_name));
            params.putInt("cflag", 2);
            if (shareType == 0) {
                tencent.shareToQQ(activity, params, new QqShareListener(this));
            } else {
                tencent.shareToQzone(activity, params, new QzoneShareListener(this));
            }
        }
    }
}
