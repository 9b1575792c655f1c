/*
 * Starts the share flow: share captures the current activity's screen into the fixed share image
 * path and relays the save result through a CallbackForwarder. buildShareUrl joins the share id to
 * a base URL from SettingsManager, or to a built-in fallback when that base is empty or reading it
 * throws.
 */
package com.alrato.chat.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alrato.chat.BiBiApplication;
import com.alrato.chat.model.StoryFieldBean;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.ui.base.EFragmentActivity;

import java.util.Random;

/**
 * 应用: 分享
 */
public final class ShareHelper {
    private EFragmentActivity activity;
    private String shareUrl;
    private Handler handler;
    private Random random = new Random();
    private StoryFieldBean storyField;

    public ShareHelper(EFragmentActivity activity, StoryFieldBean storyField) {
        this.activity = activity;
        handler = new Handler(Looper.getMainLooper());
        this.storyField = storyField;
    }

    public static String buildShareUrl(String shareId) {
        String h5Url = null;
        try {
            h5Url = SettingsManager.getInstance(BiBiApplication.getAppContext()).getShareBaseUrl();
        } catch (Exception e) {
            ELog.e(e);
        }
        h5Url = (!TextUtils.isEmpty(h5Url) ? h5Url
                : "http://s.sharelink.example/bb");

        // The id is appended directly after the base's last character, with no separator inserted,
        // so the base must already end where the id belongs.
        return new StringBuilder(h5Url).append(shareId).toString();
    }

    /**
     * Returns at once; the callback fires later, after the background save, or right away with
     * onError if the screen could not be captured.
     */
    public void share(ResultCallback callback) {
        // 截取屏幕
        ShareImageUtil.captureAndShare(activity, PeacockConfig.SHARE_IMAGE_PATH, new CallbackForwarder(this,
                callback));
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
