/*
 * Shows a result image with buttons that send AppConfig.shareImagePath to WeChat, Moments, QQ,
 * Qzone or Weibo, or save it to the gallery, then closes. onCreate reads the image_path, share_url
 * and optional share_msg extras and finishes at once if image_path is empty. It loads the preview
 * through RemoteImageLoadListener or LocalImageLoadListener, depending on an http(s) prefix. Each
 * share target sets RESULT_OK with a type tag and a content line built from the user's nickname. A
 * caller that used launchForResult receives this result under request code 111.
 */
package com.alrato.chat.ui.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.alrato.chat.R;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.ui.base.image.ImageRequestManager;
import com.alrato.chat.util.AppConfig;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.bumptech.glide.c.b.r;
import com.bumptech.glide.e_2;
import com.tencent.tauth.Tencent;

/**
 * 分享结果图
 */
public class ShareScreenShotActivity extends EFragmentActivity implements
		View.OnClickListener {
	/**
	 * Package-private so PreviewClickListener can read it.
	 */
	String imagePath;
	private String shareUrl;
	private String shareMsg;
    /**
     * Package-private so both load listeners can resize and fill it.
     */
    ENetImageView shareImage;
	public Handler handler8 = new Handler();


	/**
	 * Starts without a result and without share_msg, so Weibo shares go through the plain send
	 * intent.
	 */
	public static void launch(Activity activity, String imagePath, String url) {
		Intent intent = new Intent(activity, ShareScreenShotActivity.class);
		intent.putExtra("image_path", imagePath);
		intent.putExtra("share_url", url);
		activity.startActivity(intent);
	}

	/**
	 * A non-empty smg makes the Weibo button go through WeiBoShareActivity with WeiboShareListener
	 * instead of the send intent.
	 */
	public static void launchForResult(Activity activity, String imagePath,
			String url, String smg) {
		Intent intent = new Intent(activity, ShareScreenShotActivity.class);
		intent.putExtra("image_path", imagePath);
		intent.putExtra("share_url", url);
		intent.putExtra("share_msg", smg);
		activity.startActivityForResult(intent, 111);

	}


	@Override
	public final boolean isGestureEnabled() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(-1, -1);
    }


	@Override
	public final boolean needsMediaObserver() {
		return false;
	}

	/**
	 * Every branch except the "not installed" early returns and a started Weibo share with
	 * share_msg (which stays open for its callback) falls through to finish(), so
	 * btn_close only closes. All share targets use AppConfig.shareImagePath; imagePath is used
	 * only for the on-screen preview.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close:
			break;
		case R.id.share_wechat:
			if (!PackageUtils.isPackageInstalled(appContext,
					"com.tencent.mm")) {
				CommonUtils.showToast(appContext, R.string.wechat_not_installed);
				return;
			}
			Activity wechatActivity = activity;
			String sharePath = AppConfig.shareImagePath;
			try {
				// 直接打开微信的图片分享界面
				Intent shareIntent = new Intent(Intent.ACTION_VIEW);
				shareIntent.setAction(Intent.ACTION_VIEW);
				shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
				shareIntent.setComponent(new ComponentName("com.tencent.mm",
						"com.tencent.mm.ui.tools.ShareScreenImgUI"));
				shareIntent.setDataAndType(Uri.parse(!TextUtils.isEmpty(sharePath)
						&& !sharePath.startsWith("file://")
						? "file://" + sharePath : sharePath), "image/jpeg");
				wechatActivity.startActivity(shareIntent);
			} catch (Exception e) {
				ELog.e("wechat share failed");
				// Leaves the result unset, so the caller sees the default cancelled result once
				// finish() runs.
				break;
			}

			// RESULT_OK is set once the share screen has been started, not when the user finishes
			// sharing. A caught start failure does not reach here.
			Intent intentr = new Intent();
			intentr.putExtra("type", "WECHAT");
			// share_ground is a format string that takes the nickname and then the platform name.
			// The same pattern builds content in every share case and in WeiboShareListener.
			intentr.putExtra("content", String.format(
					appContext.getString(R.string.share_ground),
					UserPreferences.getInstance().getNickName(),
					appContext.getString(R.string.share_weixin)));
			ShareScreenShotActivity.this
					.setResult(Activity.RESULT_OK, intentr);

			break;
		case R.id.share_pyq:
			if (!PackageUtils.isPackageInstalled(appContext,
					"com.tencent.mm")) {
				CommonUtils.showToast(appContext, R.string.wechat_not_installed);
				return;
			}
			// RESULT_OK is set whatever shareToWeChat returns.
			ShareHelper.shareToWeChat(activity,
                    AppConfig.shareImagePath);

			Intent intent = new Intent();
			intent.putExtra("type", "PYQ");
			intent.putExtra("content", String.format(
					appContext.getString(R.string.share_ground),
					UserPreferences.getInstance().getNickName(),
					appContext.getString(R.string.share_pyq)));
			ShareScreenShotActivity.this.setResult(Activity.RESULT_OK, intent);

			break;
		case R.id.share_qq:
			if (!PackageUtils.isPackageInstalled(appContext, "com.tencent.mobileqq")) {
				CommonUtils.showToast(appContext, R.string.qq_not_installed);
				return;
			}
			Tencent qqTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
					activity.getApplicationContext());
			Bundle qqBundle = new Bundle();
			// The QQ and Qzone bundles carry the same image, app name and req_type and differ only
			// in cflag: 2 here, 1 for Qzone.
			qqBundle.putInt("req_type", 5);
			qqBundle.putString("imageLocalUrl", AppConfig.shareImagePath);
			qqBundle.putString("appName", activity.getString(R.string.app_name));
			qqBundle.putInt("cflag", 2);
			// The result is set right after shareToQQ returns, and QQShareListener only logs, so
			// the user's outcome in QQ does not change it.
			qqTencent.shareToQQ(activity, qqBundle, new QQShareListener());

			Intent qqintent = new Intent();
			qqintent.putExtra("type", "QQ");
			qqintent.putExtra("content", String.format(
					appContext.getString(R.string.share_ground),
					UserPreferences.getInstance().getNickName(),
					appContext.getString(R.string.share_qq)));
			ShareScreenShotActivity.this.setResult(Activity.RESULT_OK, qqintent);
			break;
		case R.id.share_qzone:
			if (!PackageUtils.isPackageInstalled(appContext, "com.tencent.mobileqq")) {
				CommonUtils.showToast(appContext, R.string.qq_not_installed);
				return;
			}
			Tencent qzoneTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
					activity.getApplicationContext());
			Bundle qzoneBundle = new Bundle();
			qzoneBundle.putString("imageLocalUrl", AppConfig.shareImagePath);
			qzoneBundle.putString("appName", activity.getString(R.string.app_name));
			qzoneBundle.putInt("req_type", 5);
			qzoneBundle.putInt("cflag", 1);
			qzoneTencent.shareToQQ(activity, qzoneBundle, new QZoneShareListener());

			Intent qzoneintent = new Intent();
			qzoneintent.putExtra("type", "QZONE");
			qzoneintent.putExtra("content", String.format(
					appContext.getString(R.string.share_ground),
					UserPreferences.getInstance().getNickName(),
					appContext.getString(R.string.share_qzone)));
			ShareScreenShotActivity.this.setResult(Activity.RESULT_OK, qzoneintent);
			break;

		case R.id.share_weibo:
			if (!PackageUtils.isPackageInstalled(appContext,
					"com.sina.weibo")) {
				CommonUtils.showToast(appContext, R.string.weibo_not_installed);
				return;
			}
			// Without share_msg, the plain send intent is used and its outcome sets the result
			// here. With share_msg, WeiboShareListener sets the result later.
			if (TextUtils.isEmpty(shareMsg)) {
				if (!ShareHelper.shareToWeibo(activity,
                        AppConfig.shareImagePath)) {
                    // shareToWeibo has already shown this same toast when it returns false.
                    CommonUtils.showToast(activity, R.string.weibo_not_installed);
                }else {

					Intent intent5 = new Intent();
					intent5.putExtra("type", "WEIBO");
					intent5.putExtra("content", String.format(
							appContext.getString(R.string.share_ground),
							UserPreferences.getInstance().getNickName(),
							appContext.getString(R.string.share_weibo)));
					ShareScreenShotActivity.this.setResult(Activity.RESULT_OK, intent5);
				}
				break;
			}
			if (!ShareHelper.shareToWeiboWithCallback(
					activity, shareMsg,
                    AppConfig.shareImagePath,
					new WeiboShareListener(ShareScreenShotActivity.this))) {
				CommonUtils.showToast(activity, R.string.weibo_not_installed);
			} else {
				return;
			}

			break;
		case R.id.share_down:
			// Saves under the title shot.jpg without setting any result.
			ShareHelper.saveImageToGallery(activity,
                    AppConfig.shareImagePath, "shot.jpg");
			break;
		}
		finish();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);

		setContentView(R.layout.share_screen_image_activity);
		imagePath = getIntent().getStringExtra("image_path");
		shareUrl = getIntent().getStringExtra("share_url");
		// containsKey keeps shareMsg null when share_msg was never put, as with launch().
		if (getIntent().getExtras().containsKey("share_msg")) {
			shareMsg = getIntent().getStringExtra("share_msg");
		}
		// An empty path finishes before any view or listener is set up.
		if (TextUtils.isEmpty(imagePath)) {
			finish();
			return;
		}
        RelativeLayout rootView = (RelativeLayout) findViewById(R.id.activity_root);
        adjustSystemWindows(rootView);
		findViewById(R.id.btn_close).setOnClickListener(this);
		findViewById(R.id.share_down).setOnClickListener(this);
		findViewById(R.id.share_wechat).setOnClickListener(this);
		findViewById(R.id.share_pyq).setOnClickListener(this);
		findViewById(R.id.share_qq).setOnClickListener(this);
		findViewById(R.id.share_qzone).setOnClickListener(this);
		findViewById(R.id.share_weibo).setOnClickListener(this);
		shareImage = (ENetImageView) findViewById(R.id.share_image);
		shareImage.setOnClickListener(new PreviewClickListener(ShareScreenShotActivity.this));

		// Remote URLs use RemoteImageLoadListener. Any other path is treated as local and adds two
		// further calls to the request chain before LocalImageLoadListener.
		if (imagePath.startsWith("http://")
				|| imagePath.startsWith("https://")) {
            ((ImageRequestManager) e_2.a(activity)).
                    asBitmap().loadUrl(imagePath).a(new RemoteImageLoadListener(ShareScreenShotActivity.this)).f();
            return;
		} else {
			((ImageRequestManager) e_2.a(activity)).
                    asBitmap().loadUrl(imagePath).a(r.b).a().a(new LocalImageLoadListener(ShareScreenShotActivity.this)).f();
		}

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back finishes without calling super, so the result already set, if any, is what the
		// caller receives.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
