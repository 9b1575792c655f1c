/*
 * Shares a webpage link with a thumbnail through IWXAPI to the scene in shareType. share() reports
 * failure when the com.tencent.mm package is not installed, and fills in a default URL when none
 * is set. An http or https image is loaded as a Bitmap with WxImageListener, which saves it and
 * posts back to sendWebpage on the handler. Any other value is taken as a local path and goes to
 * sendWebpage directly. Call setCallback and setContent before share().
 */
package com.alrato.chat.ui.share.social;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.alrato.chat.ui.share.PackageUtils;
import com.alrato.chat.ui.base.image.ImageRequestManager;
import com.alrato.chat.util.BitmapUtils;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.PeacockConfig;
import com.alrato.chat.wxapi.WXEntryActivity;
import com.bumptech.glide.e_2;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

public final class WxShareHelper {
    Activity activity;
    int shareType = 0;//0 好友，1朋友圈
    private IWXAPI api;
    private ShareCallback callback;
    private String title;
    private String description;
    private String url;
    private String imageUrl;
    /**
     * Bound to the Looper of the constructing thread, so the tasks WxImageListener posts run
     * sendWebpage back on that thread.
     */
    Handler handler = new Handler();

    public WxShareHelper(Activity activity, int shareType) {
        this.activity = activity;
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        // 将应用的appId注册到微信
        api = WXAPIFactory.createWXAPI(activity,
                "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        this.shareType = shareType;
    }

    public final WxShareHelper setCallback(ShareCallback callback) {
        this.callback = callback;
        return this;
    }

    public final WxShareHelper setContent(String title, String description, String url,
                                          String imageUrl) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.imageUrl = imageUrl;
        // The fallback icon is a local path, so share() then skips the download and calls
        // sendWebpage directly.
        if (TextUtils.isEmpty(this.imageUrl)) {
            PackageUtils.saveShareIcon(activity);
            this.imageUrl = PeacockConfig.imageDir + "BiBiIcon4share_0.png";
        }
        return this;
    }

    public final void share() {
        // Nothing is sent without a callback, because every outcome is reported through it.
        if (callback == null) {
            ELog.e("shareCallBack==null");
            return;
        }

        if (!PackageUtils.isPackageInstalled(activity, "com.tencent.mm")) {
            callback.onFailure();
            return;
        } else {
            if (TextUtils.isEmpty(url)) {
                url = "http://www.share.example";
            }

            // 网络图片先下载到本地再分享
            if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
                ((ImageRequestManager) e_2.a(activity))
                        .asBitmap()
                        .loadUrl(imageUrl)
                        .setListener(new WxImageListener(this)).f();
            } else {
                sendWebpage(imageUrl, shareType);
            }
        }
    }


    /**
     * 以本地图片为缩略图分享网页
     *
     * @param shareType 微信分享场景
     */
    final void sendWebpage(String imageUrl, int shareType) {
        File file = new File(imageUrl);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        new BitmapUtils();
        // A thumbnail path with no file behind it fails the share through the callback.
        if (!file.exists()) {
            ELog.e("图片不存在");
            callback.onFailure();
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            // 填写网页的url
            webpage.webpageUrl = url;
            // 用WXWebpageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            Bitmap bmp = BitmapFactory.decodeFile(imageUrl);
            msg.thumbData = BitmapUtils.toPngBytes(bmp, false);
            // PNG bytes over 32768 are re-encoded from a smaller bitmap. The scale is 200*200
            // divided by the pixel count, capped at 1, and multiplies both sides. Example: 400x400
            // gives 40000/160000 = 0.25 and a 100x100 bitmap.
            if (msg.thumbData.length > 32768) {
                ELog.d("分享的原图大于32K");
                float size = 200 * 200;
                float scale = size / (bmp.getHeight() * bmp.getWidth());
                if (scale > 1) {
                    scale = 1;
                }

                bmp = Bitmap.createScaledBitmap(bmp, (int) (bmp.getWidth() * scale),
                        (int) (bmp.getHeight() * scale), true);
                msg.thumbData = BitmapUtils.toPngBytes(bmp, true);
            } else {
                bmp.recycle();
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.scene = shareType;
            req.message = msg;
            // Appending the current time in milliseconds gives each request its own transaction
            // string.
            req.transaction = "webpage" + System.currentTimeMillis();
            boolean isSuccess = api.sendReq(req);
            // Once sendReq accepts the request, the callback is kept in the static
            // WXEntryActivity.shareCallback for the later result. A rejected request fails at
            // once.
            if (isSuccess) {
                WXEntryActivity.shareCallback = callback;
            } else {
                callback.onFailure();
            }
        }
    }
}
