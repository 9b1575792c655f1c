/*
 * Hands an image file to the system gallery, to WeChat Moments through its SDK, or to Weibo. Weibo
 * is reached either by an explicit send intent or through WeiBoShareActivity with a callback. The
 * boolean methods report whether the handoff started, not whether the user finished sharing.
 * ShareScreenShotActivity passes AppConfig.shareImagePath to each of them.
 */
package com.alrato.chat.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.WeiBoShareActivity;
import com.alrato.chat.util.BitmapUtils;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.ui.share.social.ShareCallback;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public final class ShareHelper {

    /**
     * 保存图片到相册
     */
    public static void saveImageToGallery(Context context, String filePath,
                                          String title) {
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    filePath, title, null);
            CommonUtils.showToast(context, R.string.picture_save_to);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            CommonUtils.showToast(context, R.string.picture_save_fail);
        }
        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                + filePath)));
    }

    // / 分享图片到朋友圈 ///

    public static boolean shareToWeChat(Activity activity, String imageUrl) {

        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(imageUrl);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        BitmapUtils bitmapUtils = new BitmapUtils();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and normally
        // returns null, so the recycle guard rarely runs.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imageUrl, options);
        if (bitmap != null) {
            bitmap.recycle();
        }

        // 设置缩略图
        int xx = 1;
        int yy = 1;
        try {
            if (options.outHeight > options.outWidth) {
                yy = (options.outHeight / options.outWidth);
            } else {
                xx = (options.outWidth / options.outHeight);
            }
        } catch (Exception e) {


        }
        Bitmap thumbs = bitmapUtils.loadScaledBitmap(imageUrl,
                (5 * 20) * yy, (5 * 20) * xx);
        msg.thumbData = bitmapUtils.toPngBytes(thumbs, true);

        final String id = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(activity, id, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // Timeline is the Moments scene, and the timestamp gives each request its own transaction
        // tag.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        req.transaction = "img" + System.currentTimeMillis();
        return api.sendReq(req);
    }


    /**
     * Stores the callback in WeiBoShareActivity's static field before starting that activity.
     * Returns false without starting anything when the Weibo app is absent.
     */
    public static boolean shareToWeiboWithCallback(final Activity resumedActivity,
                                                   final String shareContent, final String iconPath, ShareCallback shareCallback) {

        if (!PackageUtils.isPackageInstalled(resumedActivity,
                "com.sina.weibo")) {
            return false;
        } else {

            WeiBoShareActivity.shareCallback = shareCallback;
            WeiBoShareActivity.start(resumedActivity,shareContent,iconPath);
            return true;
        }
    }


    /**
     * Resolves the send intent against installed activities and targets the first match from the
     * Weibo package explicitly. When nothing matches, it shows the not-installed toast itself and
     * returns false.
     */
    public static boolean shareToWeibo(
            final Activity resumedActivity, final String iconPath) {
        boolean flag = true;

        Intent intent = new Intent(Intent.ACTION_SEND);
        File icon = new File(iconPath);
        // A missing or non-regular file leaves the intent without a type or a stream extra.
        if (icon.exists() && icon.isFile()) {
            intent.setType("image/jpg");
            Uri u = Uri.fromFile(icon);
            intent.putExtra(Intent.EXTRA_STREAM, u);
        }

        PackageManager pm = resumedActivity.getPackageManager();
        List<ResolveInfo> resInfoList = pm.queryIntentActivities(intent, 0x10000);

        ResolveInfo ri = null;

        for (ResolveInfo resolveInfo : resInfoList) {
            if ("com.sina.weibo".equals(resolveInfo.activityInfo.applicationInfo.packageName)) {
                ri = resolveInfo;
                break;
            }
        }

        if (ri == null) {
            flag = false;
            CommonUtils.showToast(resumedActivity, R.string.weibo_not_installed);
        } else {
            intent.setClassName("com.sina.weibo",
                    ri.activityInfo.name);

            resumedActivity.startActivity(intent);

        }

        return flag;

    }

}
