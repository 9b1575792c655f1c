/*
 * Activity that opens the gallery chooser, decodes the chosen image, fits it to PickerOptions,
 * saves it as a JPEG at quality 90 and finishes with its path. pickImage passes the options in the
 * intent, and onCreate reads them back. onActivityResult runs saveImage and then finishes,
 * whatever the request code.
 */
package com.alrato.chat.ui.base.picker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.alrato.chat.uikit.common.ui.dialog.CustomAlertDialog;
import com.alrato.chat.util.PeacockConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 从相册选一张图，按 PickerOptions 裁剪、缩放后写成 jpg，
 * 以 RESULT_OK 和 "file_path" 返回给发起的界面；取消或出错时返回 RESULT_CANCELED
 */
public class ImagePicker extends Activity {
    private static final String EXTRA_OPTIONS = "picker_options";
    private static final int REQUEST_GALLERY = 1;

    private PickerOptions options;

    public static void pickImage(Activity activity, int requestCode, PickerOptions options) {
        Intent intent = new Intent(activity, ImagePicker.class);
        intent.putExtra(EXTRA_OPTIONS, options);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 已有背景时先给出选项：从相册换背景（请求码 5555，与直接选图的调用方一致），或恢复默认背景
     */
    public static void showPickOptions(Activity activity, PickerOptions options,
                                       CustomAlertDialog.onSeparateItemClickListener resetListener) {
        CustomAlertDialog dialog = new CustomAlertDialog(activity);
        if (options.titleRes != 0) {
            dialog.setTitle(options.titleRes);
        }
        dialog.addItem("从相册选择", () -> pickImage(activity, 5555, options));
        dialog.addItem("恢复默认背景", resetListener);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = (PickerOptions) getIntent().getSerializableExtra(EXTRA_OPTIONS);
        // Missing options fall back to defaults: zero output size, so the image is saved unscaled,
        // and an empty path, so a new file is made.
        if (options == null) {
            options = new PickerOptions();
        }
        // Only a fresh start opens the chooser; a recreated activity is already waiting for its
        // result.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            startActivityForResult(Intent.createChooser(pick,
                    options.titleRes != 0 ? getString(options.titleRes) : null), REQUEST_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        // Cancelling, a missing Uri or any failure in saveImage all end as RESULT_CANCELED.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            path = saveImage(data);
        }
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("file_path", path));
        }
        finish();
    }

    private String saveImage(Intent data) {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // A stream that cannot be opened or read gives null here, and so does data the decoder
            // rejects (a null bitmap); both end as the cancelled case.
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (options.outputWidth > 0 && options.outputHeight > 0) {
            if (options.crop) {
                // 按输出比例取中间一块
                float ratio = (float) options.outputWidth / options.outputHeight;
                // Takes the largest centred area with the output's aspect ratio. For 1000x800 into
                // 400x400 (ratio 1), cropWidth is 800 and cropHeight 800 at x 100, y 0, and the
                // crop is then scaled to 400x400.
                int cropWidth = Math.min(width, Math.round(height * ratio));
                int cropHeight = Math.min(height, Math.round(cropWidth / ratio));
                bitmap = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
                bitmap = Bitmap.createScaledBitmap(bitmap, options.outputWidth, options.outputHeight, true);
            } else {
                // Scale is capped at 1, so small images are not enlarged: 2000x1000 into 500x500
                // gives 0.25 and 500x250.
                float scale = Math.min(1f, Math.min((float) options.outputWidth / width, (float) options.outputHeight / height));
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
            }
        }
        // Without outputPath, the file name comes from the current time in milliseconds, under the
        // image directory.
        String path = TextUtils.isEmpty(options.outputPath)
                ? PeacockConfig.imageDir + "pick_" + System.currentTimeMillis() + ".jpg" : options.outputPath;
        File file = new File(path);
        // Creates missing parent folders so the output stream can open.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return null;
        }
        return path;
    }
}
