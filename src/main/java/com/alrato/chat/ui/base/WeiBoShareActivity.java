/*
 * Loads a share image as a bitmap from the image_path extra; shareBitmap then sends it with the
 * content text to a fixed target package through ACTION_SEND. The static shareCallback is read
 * once and cleared, so each callback hears of success or failure at most once.
 */
package com.alrato.chat.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.image.ImageRequestManager;
import com.alrato.chat.ui.share.ImageFileHelper;
import com.alrato.chat.ui.share.social.ShareCallback;
import com.bumptech.glide.e_2;

import java.io.File;

/**
 * 分享到微博：取到分享图后连同文字交给微博客户端；交出去即回报成功，找不到微博则回报失败。
 * 交出后分享提示隐藏，回到这里时点一下屏幕就关闭
 */
public class WeiBoShareActivity extends EFragmentActivity {
    /**
     * 由 ShareHelper.shareToWeiboWithCallback 在 start 之前设置，回报后清空
     */
    public static ShareCallback shareCallback;

    View shareLayout;
    private String content;

    /**
     * Both extras travel in the intent; onCreate reads content directly and hands image_path to
     * the image loader.
     */
    public static void start(Activity activity, String content, String imagePath) {
        Intent intent = new Intent(activity, WeiBoShareActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("image_path", imagePath);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_share);
        content = getIntent().getStringExtra("content");
        shareLayout = findViewById(R.id.share_layout);
        findViewById(R.id.root).setOnTouchListener(new DismissOnTouchListener(this));
        ((ImageRequestManager) e_2.a(activity)).asBitmap()
                .loadUrl(getIntent().getStringExtra("image_path"))
                .setListener(new BitmapLoadListener(this)).f();
    }

    @Override
    public boolean isGestureEnabled() {
        return false;
    }

    final void shareBitmap(Bitmap bitmap) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage("com.sina.weibo");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        String path = ImageFileHelper.saveBitmap(bitmap, "weiboShare.png");
        // An empty path from saveBitmap leads to a text-only share without a stream.
        if (path.length() > 0) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        } else {
            intent.setType("text/plain");
        }
        // Cleared before either outcome is reported, so a second call finds no callback.
        ShareCallback callback = shareCallback;
        shareCallback = null;
        // No activity in the target package accepts this intent, e.g. the app is not installed:
        // report failure and close.
        if (intent.resolveActivity(getPackageManager()) == null) {
            if (callback != null) {
                callback.onFailure();
            }
            finish();
            return;
        }
        startActivity(intent);
        shareLayout.setVisibility(View.GONE);
        // Success is reported as soon as the intent is started, not when the share itself
        // completes.
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
