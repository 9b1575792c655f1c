/*
 * Full-screen viewer for one picture, opened in one of three modes by the start methods. The modes
 * are an image message handled by the messaging SDK, an image message whose remote URL goes
 * through the image loader, or a bare URL. onCreate picks the mode from intent extras and shows a
 * thumbnail or starts a load. Results come back through MessageStatusObserver, BitmapLoadListener,
 * ImageDecodeTask and BitmapDisplayTask, which write to imageView and progressView directly.
 * onDestroy unregisters the status observer and aborts a running SDK download.
 */
package com.alrato.chat.ui.base.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.uikit.common.ui.dialog.CustomAlertDialog;
import com.alrato.chat.uikit.common.ui.imageview.BaseZoomableImageView;
import com.alrato.chat.util.BitmapUtils;
import com.alrato.chat.uikit.common.util.media.ImageUtil;
import com.bumptech.glide.e_2;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class WatchSingleMessagePictureActivity extends EFragmentActivity {

    /**
     * Null in URL mode; SaveImageItemListener checks it to choose between copying the local file
     * and downloading imageUrl.
     */
    IMMessage message;
    /**
     * Set only in URL mode; proxy mode loads the attachment URL without storing it here.
     */
    String imageUrl;
    /**
     * Non-null only after onCreate starts an SDK download, and cleared in onDestroy after abort.
     */
    private AbortableFuture downloadFuture;
    /**
     * One instance is kept so the same observer is passed when registering and when unregistering.
     */
    private Observer<IMMessage> messageObserver = new MessageStatusObserver(this);
    protected CustomAlertDialog moreDialog;
    BaseZoomableImageView imageView;
    View progressView;
    /**
     * Created in onCreate on the main thread, so runnables posted to it run there after the
     * current work finishes.
     */
    Handler handler3;

    /**
     * URL mode: only INTENT_EXTRA_URL is set, so onCreate loads the URL and message stays null.
     */
    public static void start(Context context, String url){
        Intent intent = new Intent();
        intent.putExtra("INTENT_EXTRA_URL", url);
        intent.setClass(context, WatchSingleMessagePictureActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shows an image message whose file is on the device, or has the SDK download it.
     */
    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, WatchSingleMessagePictureActivity.class);
        intent.putExtra("INTENT_EXTRA_IMAGE", message);
        context.startActivity(intent);
    }

    /**
     * For a message whose file is not on the device: shows its thumbnail and loads the remote URL
     * through the image loader (proxy mode).
     */
    public static void startWithDownload(Context context, IMMessage message) {
        Intent intent = new Intent(context, WatchSingleMessagePictureActivity.class);
        intent.putExtra("INTENT_EXTRA_IMAGE", message);
        // Makes onCreate take the proxy branch, which skips the SDK download and the status
        // observer.
        intent.putExtra("INTENT_EXTRA_PROXY", true);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_watch_single_picture);
        // full screen
        this.getWindow().setFlags(1024,1024);
        handler3 = new Handler();
        moreDialog = new CustomAlertDialog(this);
        progressView = findViewById(R.id.progress_view);
        imageView = (BaseZoomableImageView)findViewById(R.id.zoom_image_view);
        imageView.setImageGestureListener(new ImageGestureHandler(this));
        // A message extra wins over a URL extra; with neither, nothing is loaded.
        if (getIntent().hasExtra("INTENT_EXTRA_IMAGE")) {
            message = (IMMessage)getIntent().getSerializableExtra("INTENT_EXTRA_IMAGE");
            // A proxy extra that is present but false falls through to the SDK branch.
            if (getIntent().hasExtra("INTENT_EXTRA_PROXY") && getIntent().getBooleanExtra("INTENT_EXTRA_PROXY",false)) {
                showThumbnail(message);
                String url = ((ImageAttachment)message.getAttachment()).getUrl();
                loadImageUrl(url);
            } else {
                // A transferred message with a local path is decoded at once; otherwise the
                // thumbnail shows while the SDK downloads, and the observer reports the result.
                if (isAttachmentReady(message)) {
                    showDownloadedImage(message);
                } else {
                    showThumbnail(message);
                    //触发下载
                    downloadFuture = NIMClient.getService(MsgService.class).downloadAttachment(message,false);
                }
                //开启监听
                observeMessageStatus(true);
            }
        } else if (getIntent().hasExtra("INTENT_EXTRA_URL")) {
            imageUrl = getIntent().getStringExtra("INTENT_EXTRA_URL");
            loadImageUrl(imageUrl);
        }
    }

    private void loadImageUrl(String url) {
        // The progress view stays visible until BitmapLoadListener hides it.
        progressView.setVisibility(View.VISIBLE);
        ((ImageRequestManager) e_2.a(activity)).asBitmap().loadUrl(url).
                setListener(new BitmapLoadListener(this)).f();
    }

    /**
     * Called at start or from MessageStatusObserver; the decode itself is deferred to handler3 via
     * ImageDecodeTask.
     */
    final void showDownloadedImage(IMMessage message) {
        progressView.setVisibility(View.GONE);
        handler3.post(new ImageDecodeTask(this, message));
    }

    @Override
    protected void onDestroy() {
        // message is non-null in both message modes, so this also runs in proxy mode, where
        // onCreate registered no observer.
        if (message != null) {
            observeMessageStatus(false);
        }
        // Aborts an SDK download still running when the viewer closes.
        if (downloadFuture != null) {
            downloadFuture.abort();
            downloadFuture = null;
        }
        super.onDestroy();
    }
    /**
     * Both conditions count: a transferred status with an empty path is not ready, so onCreate
     * shows the thumbnail and starts a download instead.
     */
    static boolean isAttachmentReady(IMMessage message) {
        return message.getAttachStatus() == AttachStatusEnum.transferred && !TextUtils.isEmpty(((ImageAttachment)message.getAttachment()).getPath());
    }
    /**
     * true registers messageObserver with the SDK's status observer service, and false removes it.
     */
    private void observeMessageStatus(boolean b) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver,b);
    }
    /**
     * Prefers thumbPath, falls back to the full path, then to default_image_rect. For example, an
     * empty thumbPath with a set path decodes the full file and hides the progress view. The
     * progress view shows only while the full path is empty.
     */
    private void showThumbnail(IMMessage message) {
        String thumbPath = ((ImageAttachment)message.getAttachment()).getThumbPath();
        String path = ((ImageAttachment)message.getAttachment()).getPath();
        Bitmap bitmap = null;
        if(!TextUtils.isEmpty(thumbPath)) {
            bitmap = BitmapUtils.loadBitmap(thumbPath);
            bitmap = ImageUtil.rotateBitmapInNeeded(thumbPath,bitmap);
        } else if (!TextUtils.isEmpty(path)) {
            bitmap = BitmapUtils.loadBitmap(path);
            bitmap = ImageUtil.rotateBitmapInNeeded(path,bitmap);
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageBitmap(ImageUtil.getBitmapFromDrawableRes(R.drawable.default_image_rect));
        }
        if (TextUtils.isEmpty(((ImageAttachment)message.getAttachment()).getPath())) {
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);
        }
    }
    /**
     * A long press toggles the dialog; the list is cleared before the save item is added, so each
     * opening builds it afresh.
     */
    protected final void showOptionsDialog() {
        if (moreDialog.isShowing()) {
            moreDialog.dismiss();
        } else {
            moreDialog.clearData();
            String content = this.getString(R.string.save_to_device);
            moreDialog.addItem(content,new SaveImageItemListener(this));
            moreDialog.show();
        }
    }

}
