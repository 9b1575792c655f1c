/*
 * Builds a share image from the current screen and saves it in the background. captureAndShare
 * grabs the decor view's drawing cache and drops the status bar. It draws an inflated footer
 * layout below, scales results 1000 px or wider down to 1000 px and overlays a QR code for the
 * activity's home URL. executeSave then starts a SaveBitmapTask. queryLatestScreenshot separately
 * looks up the newest media row and keeps it only if it looks like a fresh screenshot.
 */
package com.alrato.chat.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;

import java.io.File;

/**
 * 应用: 截取屏幕并分享
 */
public final class ShareImageUtil {
    /**
     * Returns the newest entry's file path if it contains "screenshots" in any case, or the other
     * marker literal, and its DATE_ADDED lies within 5 seconds of now; otherwise, or on any
     * exception, returns the empty string.
     */
    public static String queryLatestScreenshot(final Context context, Uri contentUri) {
        String filePath = "";
        try {
            Cursor cursor = context.getContentResolver()
                    .query(contentUri, null, null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (cursor == null)
                return filePath;
            if (cursor.moveToFirst()) {
                String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
                // DATE_ADDED is in seconds, so now is converted too; with now at 1000, rows added
                // from 995 to 1005 inclusive pass.
                long nowTime = System.currentTimeMillis() / 1000;
                if (!TextUtils.isEmpty(data) && (data.toLowerCase().contains("screenshots") || data.contains("截屏"))) {
                    if ((nowTime - 5 <= dateTaken) && nowTime + 5 >= dateTaken) {
                        filePath = data;
                    }
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * Returns the target path right away, before the save finishes, or "" if no screen bitmap
     * could be made; the real outcome arrives through the callback, which must not be null.
     */
    public static String captureAndShare(EFragmentActivity activity, String toFilePath, final ResultCallback callback) {
        if (TextUtils.isEmpty(toFilePath))
            toFilePath = PeacockConfig.SHARE_IMAGE_PATH;
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = null;
        if (view != null) {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap b = view.getDrawingCache();

            if (b != null) {
                Rect frame = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                // The visible frame's top edge is taken as the status bar height and cut off: a
                // 2400 px tall cache with top 60 yields a 2340 px tall bitmap taken from row 60
                // down.
                int statusBarHeight = frame.top;
                Display display = activity.getWindowManager().getDefaultDisplay();
                int screenWidth = display.getWidth();
                int screenHeight = display.getHeight();

                // 去掉状态栏
                bitmap = Bitmap.createBitmap(b, 0, statusBarHeight, screenWidth, b.getHeight() - statusBarHeight);
                view.destroyDrawingCache();
                b.recycle();
            }
        }

        if (bitmap != null) {
            try {
                // The footer is inflated with no parent, so it is measured at exactly the screen
                // width with free height and laid out by hand before it is drawn.
                View viewFooter = LayoutInflater.from(activity).inflate(R.layout.share_footer, null);

                // 隐藏长按提示语
                TextView pressTip = (TextView) viewFooter.findViewById(R.id.tv_press_tip);
                // The share_footer layout must contain this view, or the lookup fails and the
                // outer catch reports onError.
                pressTip.setVisibility(View.GONE);

                viewFooter.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.screenWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                viewFooter.layout(0, 0, ScreenUtil.screenWidth, viewFooter.getMeasuredHeight());

                int footerHeight = viewFooter.getMeasuredHeight();
                String shareUrl = activity.getHomeUrl();
                ELog.e("ShareUrl" + shareUrl);
                Bitmap qrbm = null;
                try {
                    // 底部视图的位图
                    qrbm = Bitmap.createBitmap(viewFooter.getMeasuredWidth() * 1,
                            viewFooter.getMeasuredHeight() * 1, Bitmap.Config.ARGB_8888);
                } catch (Exception e) {
                    ELog.e(e);
                }
                Canvas canvasFooter = new Canvas(qrbm);
                canvasFooter.scale(1.0f, 1.0f);
                viewFooter.draw(canvasFooter);

                // 合并图片
                Bitmap newBitmap = Bitmap.createBitmap(ScreenUtil.screenWidth, bitmap.getHeight() + footerHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(newBitmap);
                Paint mPaint = new Paint();
                canvas.drawBitmap(bitmap, 0, 0, mPaint);
                canvas.drawBitmap(qrbm, 0, bitmap.getHeight(), mPaint);

                // Bitmaps under 1000 px wide are saved as they are, with no QR code drawn here.
                if (newBitmap.getWidth() < 1000) {
                    executeSave(newBitmap, toFilePath, callback);
                } else {
                    // 尺寸处理
                    float scaleWidth = ((float) 1000) / newBitmap.getWidth();
                    Bitmap newunBitmap = Bitmap.createScaledBitmap(newBitmap,
                            (int) (newBitmap.getWidth() * scaleWidth),
                            (int) (newBitmap.getHeight() * scaleWidth),
                            false);

                    Canvas newCanvas = new Canvas(newunBitmap);

                    // 添加二维码
                    int qrCodeSize = activity.getResources().getDimensionPixelSize(R.dimen.qcode_size)
                            + CommonUtils.dpToPx(activity, 20.0F);
                    // The QR size and position are worked out in unscaled pixels from the
                    // bottom-right corner, minus the margin plus small dp offsets, and are then
                    // multiplied by the same factor so they land correctly on the scaled bitmap.
                    int qrcodeX = newBitmap.getWidth() - qrCodeSize
                            - activity.getResources().getDimensionPixelSize(R.dimen.qcode_margin)
                            + CommonUtils.dpToPx(activity, 8.0F);
                    int qrcodeY = newBitmap.getHeight() - qrCodeSize
                            - activity.getResources().getDimensionPixelSize(R.dimen.qcode_margin)
                            + CommonUtils.dpToPx(activity, 11.0F);

                    Bitmap qrcodeBm = CommonUtils.createQrCode(shareUrl, (int) (qrCodeSize * scaleWidth));
                    qrcodeX = (int) (qrcodeX * scaleWidth);
                    qrcodeY = (int) (qrcodeY * scaleWidth);
                    newCanvas.drawBitmap(qrcodeBm, qrcodeX, qrcodeY, mPaint);

                    executeSave(newunBitmap, toFilePath, callback);
                }
            } catch (Exception e) {
                ELog.e(e);
                callback.onError();
            }
        } else {
            callback.onError();
            toFilePath = "";
        }

        return toFilePath;
    }

    /**
     * Creates the target's parent directories first and then runs the write on the thread pool;
     * with a null bitmap nothing starts and the callback is not called.
     */
    private static void executeSave(Bitmap bitmap, String toFilePath, ResultCallback callback) {
        if (bitmap != null) {
            new File(toFilePath).getParentFile().mkdirs();
            TaskExecutor.executeTask(new SaveBitmapTask(toFilePath, bitmap, callback));
        }
    }
}
