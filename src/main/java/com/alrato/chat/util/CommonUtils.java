/*
 * Static helpers used across the chat app: they style role labels from theme-dependent color
 * arrays, wire clear buttons and the keyboard to text fields, copy files and check MD5 hashes,
 * format times and dates, query the device and network, show toasts and draw QR bitmaps. The
 * helpers share state through three static fields. One is a toast slot that is cleared after each
 * show. One is a device id that is cached after it is first hashed. One is a country code that is
 * read once from the default locale when the class loads. Role styling funnels through
 * setRoleStyleInternal, and file matching goes through readFileBytes and md5Hex.
 */
package com.alrato.chat.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.etouch.ecalendar.nongliManager.CnNongLiManager;

import com.alrato.chat.BiBiApplication;
import com.alrato.chat.R;
import com.alrato.chat.model.OfflineRoleBean;
import com.alrato.chat.model.StoryRoleBean;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.util.toast.ToastApi;
import com.alrato.chat.util.toast.ToastCompat;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.regex.Pattern;

public final class CommonUtils {
    /**
     * Holds a toast only between its creation and its show. Both toast paths set it back to null
     * right after show, so the next call builds a new toast from the application context.
     */
    private static ToastApi sToast = null;
    /**
     * Read once when the class loads. formatFullDate branches on it, so a locale change during the
     * process is not picked up unless this field is reassigned.
     */
    public static String countryCode = Locale.getDefault().getCountry();

    /**
     * 设置角色的selector
     *
     * @param isSelected 是否选中
     * @param isChecked  为 true 时使用旁白配色
     */
    public static void setRoleStyle(Context context,
                                    TextView tv, int colorNo, boolean isSelected, boolean isChecked) {
        // isOffline false lets theme mode 1 select the dark palette for online roles.
        setRoleStyleInternal(context, tv, colorNo, isSelected, isChecked, false);
    }

    /**
     * Picks a palette first: dark only when theme mode is 1 and the role is not offline. It then
     * takes a color triple from the role arrays by colorNo, or the aside colors when isChecked,
     * and builds a new rounded GradientDrawable on every call. Offline styling always takes the
     * light palette.
     */
    private static void setRoleStyleInternal(Context context,
                                             TextView tv, int colorNo, boolean isSelected, boolean isChecked, boolean isOffline) {
        int[] roleBgColor;
        int[] roleTextColor;
        int[] roleSelectedColor;
        // 主题模式为 1 时使用深色配色
        if (SettingsManager.getInstance(context).getThemeMode() == 1 && !isOffline) {
            roleBgColor = context.getResources().getIntArray(R.array.role_bg_color);
            roleTextColor = context.getResources().getIntArray(R.array.role_text_color);
            roleSelectedColor = context.getResources().getIntArray(R.array.role_selected_color);
        } else {
            // 设置角色背景及字体的颜色 亮色
            roleBgColor = context.getResources().getIntArray(R.array.role_bg_color_light);
            roleTextColor = context.getResources().getIntArray(R.array.role_text_color_light);
            roleSelectedColor = context.getResources().getIntArray(R.array.role_selected_color_light);
        }

        int bgColor;
        int textColor;
        int selectedColor;
        if (!isChecked) {
            // Wraps an index past the end: with 8 background colors, colorNo 10 becomes 2. The
            // same index reads the text and selected arrays, so those must be at least as long as
            // the background array.
            if (colorNo >= roleBgColor.length) {
                colorNo = colorNo % roleBgColor.length;
            }
            bgColor = roleBgColor[colorNo];
            textColor = roleTextColor[colorNo];
            selectedColor = roleSelectedColor[colorNo];
        } else {
            // Narrator (aside) colors replace the per-role arrays and follow the same dark or
            // light rule.
            if (SettingsManager.getInstance(context).getThemeMode() == 1 && !isOffline) {
                bgColor = context.getResources().getColor(R.color.aside_bg_color);
                selectedColor = context.getResources().getColor(R.color.aside_selected_color);
                textColor = context.getResources().getColor(R.color.aside_text_color);
            } else {
                bgColor = context.getResources().getColor(R.color.aside_bg_color_light);// 设置角色背景的颜色
                selectedColor = context.getResources().getColor(R.color.aside_selected_color_light);// 设置角色字体选中时的颜色
                textColor = context.getResources().getColor(R.color.aside_text_color_light);// 设置角色字体的颜色
            }
        }

        // Dark look: the fill is always bgColor, and selection adds a border and recolors the text
        // with selectedColor.
        if (SettingsManager.getInstance(context).getThemeMode() == 1 && !isOffline) {
            GradientDrawable selectedBgd = new GradientDrawable();
            selectedBgd.setColor(bgColor);
            // The radius of 3 dp goes through dpToPx, but the stroke width 2 used below is raw
            // pixels, not dp.
            selectedBgd.setCornerRadius(dpToPx(context, 3));

            if (!isSelected) {
                tv.setTextColor(textColor);
            } else {
                selectedBgd.setStroke(2, selectedColor);
                tv.setTextColor(selectedColor);
            }
            tv.setBackgroundDrawable(selectedBgd);
        } else {
            // Light look: an unselected label fills bgColor with a border in the text color, and a
            // selected one fills selectedColor with white text and no border.
            if (!isSelected) {
                GradientDrawable selectedBgd = new GradientDrawable();
                selectedBgd.setColor(bgColor);
                selectedBgd.setCornerRadius(dpToPx(context, 3));
                selectedBgd.setStroke(2, textColor);
                tv.setTextColor(textColor);
                tv.setBackgroundDrawable(selectedBgd);
            } else {
                GradientDrawable selectedBgd = new GradientDrawable();
                selectedBgd.setColor(selectedColor);// 设置角色背景的颜色
                selectedBgd.setCornerRadius(dpToPx(context, 3));
                tv.setTextColor(Color.WHITE);
                tv.setBackgroundDrawable(selectedBgd);
            }
        }
    }

    /**
     * rolePosition 0 takes the narrator colors. Other roles have a 1-based color_no that is
     * shifted to a 0-based index. Passing isOffline true keeps the light palette whatever the
     * theme.
     */
    public static void setOfflineRoleStyle(Context context, TextView tv, OfflineRoleBean role, boolean isSelected) {
        if (role.rolePosition == 0) {
            setRoleStyleInternal(context, tv, 0, isSelected, true, true);
        } else {
            // A color_no of 0 or less is outside the 1-based scheme, so it is logged and index 0
            // is used.
            if (role.color_no <= 0) {
                ELog.e("角色的color 从1开始");
                setRoleStyleInternal(context, tv, 0, isSelected, false, true);
            } else {
                setRoleStyleInternal(context, tv, role.color_no - 1, isSelected, false, true);
            }
        }
    }

    /**
     * 设置角色的selector
     */
    public static void applyRoleStyle(Context context,
                                         TextView tv, StoryRoleBean role, boolean isSelected) {
        // Role id "0" (compared case-insensitively) marks the narrator and gets the aside colors.
        // For other roles, color_no 3 maps to index 2, and values of 0 or less are logged and sent
        // to index 0. This path goes through setRoleStyle, so the theme mode applies.
        if (role.id.equalsIgnoreCase("0")) {
            setRoleStyle(context, tv, 0, isSelected, true);
        } else {
            if (role.color_no <= 0) {
                ELog.e("角色的color 从1开始");
                setRoleStyle(context, tv, 0, isSelected, false);
            } else {
                setRoleStyle(context, tv, role.color_no - 1, isSelected, false);
            }
        }
    }

    /**
     * 绑定一键清除文字按钮
     */
    public static void bindClearButton(EditText et, View iv) {
        boolean isEnable = false;
        if (et != null && iv != null) {
            // The watcher keeps the button's visibility in step with later edits, and the click
            // listener empties the field.
            et.addTextChangedListener(new ClearButtonWatcher(iv));

            iv.setOnClickListener(new ClearTextClickListener(et));

            // The initial visibility uses the trimmed text, but ClearButtonWatcher checks the
            // untrimmed text. So a field holding only spaces starts with the button hidden and
            // shows it after the next edit.
            String searchCityContent = et.getText().toString().trim();
            if (!TextUtils.isEmpty(searchCityContent)) {
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.INVISIBLE);
            }
        } else {
            // Reached only when a view is null, so this always logs true and nothing is bound.
            ELog.e(Boolean.valueOf(et == null || iv == null ? true : isEnable));
        }
    }

    public static int getByteLength(String str) {
        // Counts each character outside 0x00 to 0xff as two by replacing it with two asterisks:
        // "ab中" becomes "ab**", length 4.
        return str.replaceAll("[^\\x00-\\xff]", "**").length();
    }


    public static int dpToPx(Context context, float dp) {
        // Adds 0.5 before truncating, which rounds positive results to the nearest pixel: density
        // 1.5 and 3 dp give 4.5 + 0.5 = 5.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    /** 文字绘制宽度之和 */
    public static int measureTextWidth(Paint paint, String text) {
        // Fills one width per char, and the loop truncates the running sum to int after each one.
        // So fractions are lost per character: widths 2.6 and 2.6 give 2, then 4, not 5.
        float[] widths = new float[text.length()];
        paint.getTextWidths(text, widths);
        int length = widths.length;
        int width = 0;
        for (int i = 0; i < length; i++) {
            width = (int) (width + widths[i]);
        }
        return width;
    }



    public static boolean isDigitsOnly(String number) {
        // The pattern allows zero digits, so an empty string returns true. The pattern is compiled
        // again on every call.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(number).matches();
    }



    public static String padZero(int number) {
        // Pads only single digits: 7 gives "07" and 12 gives "12".
        return number < 10 ? "0" + number : String.valueOf(number);
    }


    public static void hideKeyboard(Context ctx, EditText editText) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** 获取焦点并延时弹出键盘 */
    public static void focusAndShowKeyboard(Context context, EditText editText) {
        // Focus is taken at once. The keyboard request runs 200 ms later on the Timer's background
        // thread through ShowKeyboardTask, and each call starts a new Timer.
        editText.requestFocus();
        new Timer().schedule(new ShowKeyboardTask(editText, context), 200L);
    }


    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径 如：product/image/abc.jpg
     * @param newPath String 复制后路径 如：product/image/newabc.jpg
     * @return 如果复制成功则返回true，失败则返回false
     */
    public static boolean copyFile(String oldPath, String newPath) {
        // Returns false without copying when the source is missing or not a regular file, or when
        // the destination's parent directories cannot be created.
        boolean result = false;
        FileInputStream inStream = null;
        FileOutputStream fs = null;
        File oldFile = new File(oldPath);
        if (!oldFile.exists()) {
            ELog.e("源文件：" + oldPath + "不存在！");
            return result;
        }
        if (!oldFile.isFile()) {
            ELog.e("复制文件失败，源文件：" + oldPath + "不是一个文件！");
            return result;
        }
        File newFile = new File(newPath);
        // An existing destination is deleted first. The parent-directory check runs only when the
        // destination does not exist yet.
        if (newFile.exists()) {
            File file = new File(newPath);
            file.delete();
        } else {
            if (!newFile.getParentFile().exists()) {
                if (!newFile.getParentFile().mkdirs()) {
                    return result;
                }
            }
        }

        try {

            inStream = new FileInputStream(oldPath); // 读入原文件
            fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1 KB chunks until read returns -1 at end of file. result turns true only
            // after the loop finishes, so any exception during the copy leaves it false.
            while ((length = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, length);
            }

            result = true;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            // Closes the output first and then the input. A close failure is printed and does not
            // change the returned result.
            try {
                if (fs != null) {
                    fs.close();
                }

                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /** 文件是否匹配 */
    public static boolean isFileMd5Match(String filePath, String fileMd5) {
        // An empty expected hash counts as a match without reading the file. An empty path with a
        // non-empty hash fails.
        boolean isMatch = false;
        if (TextUtils.isEmpty(fileMd5)) {
            isMatch = true;
        } else {
            if (TextUtils.isEmpty(filePath)) {
                isMatch = false;
            } else {
                // Stays empty when the file cannot be opened, so the comparison below fails
                // against the non-empty expected hash.
                String md5 = "";
                try {
                    FileInputStream inStream = new FileInputStream(filePath);
                    byte[] buffer = readFileBytes(inStream);
                    md5 = md5Hex(buffer);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // The comparison ignores case, so an upper-case expected hash matches the
                // lower-case output of md5Hex.
                isMatch = fileMd5.equalsIgnoreCase(md5);
            }
        }
        return isMatch;
    }
    /** Closes the stream if there is one; a failure to close is only logged. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
    }

    /**
     * Closes the given stream. Returns null if reading throws.
     */
    private static byte[] readFileBytes(FileInputStream fis) {

        // Buffers the whole file in memory with 1 KB reads. Closing a ByteArrayOutputStream has no
        // effect, so toByteArray still works after close.
        ByteArrayOutputStream baos = null;
        byte[] bytes = null;
        try {

            baos = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int len;
            while (-1 != (len = fis.read(buffer))) {
                baos.write(buffer, 0, len);
            }
            baos.close();
            bytes = baos.toByteArray();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The caller's stream is closed here in every case, so it cannot be reused
                // afterwards.
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bytes;
    }
    /**
     * Returns null when the MD5 algorithm cannot be obtained, and md5Hex passes that null on.
     */
    private static byte[] md5(byte[] byteArray) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (messageDigest != null) {
            messageDigest.update(byteArray);
            return messageDigest.digest();
        }
        return null;
    }

    /** 计算 MD5 并以小写十六进制返回 */
    public static String md5Hex(byte[] byteArray) {
        byte[] digest = md5(byteArray);
        if (digest == null) {
            return null;
        }
        // Each digest byte becomes two lower-case hex characters, high nibble first. For byte -85
        // (0xAB), -85 >> 4 = -6, masked to 10 gives 'a', and -85 & 0xf = 11 gives 'b'. The mask
        // drops the sign bits the shift carries in, and a 16-byte MD5 digest yields 32 characters.
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char resultCharArray[] = new char[digest.length * 2];
        int index = 0;
        for (byte b : digest) {
            resultCharArray[index++] = hexDigits[b >> 4 & 0xf];
            resultCharArray[index++] = hexDigits[b & 0xf];
        }
        return new String(resultCharArray);
    }

    /**
     * Minutes are not capped at 60: 125 seconds gives "02:05" and 3725 gives "62:05".
     */
    public static String formatMinutesSeconds(int timeSeconds) {
        StringBuilder formatTime = new StringBuilder();
        int min = timeSeconds / 60;// 获取分钟，除以60取整数，得到整数分钟
        int second = timeSeconds % 60;// 获取秒，秒对60取余，得到不满一分钟的秒数

        if (min > 9) {
            formatTime.append(min);
        } else {
            formatTime.append("0").append(min);
        }
        formatTime.append(":");
        if (second > 9) {
            formatTime.append(second);
        } else {
            formatTime.append("0").append(second);
        }
        return formatTime.toString();
    }

    public static String formatDuration(int timeSeconds) {
        StringBuilder formatTime = new StringBuilder();
        int min = timeSeconds / 60;// 获取分钟，除以60取整数，得到整数分钟
        int second = timeSeconds % 60;// 获取秒，秒对60取余，得到不满一分钟的秒数

        int hour = 0;
        // Hours are split off once minutes reach 60: 3725 seconds gives 62 minutes, then
        // "01:02:05".
        if (min >= 60) {
            hour = min / 60;
            min = min % 60;
        }
        // Each field gets a leading zero only when it is below 10, so hours of 100 or more print
        // in full.
        if (hour > 9) {
            formatTime.append(hour);
        } else {
            formatTime.append("0").append(hour);
        }
        formatTime.append(":");
        if (min > 9) {
            formatTime.append(min);
        } else {
            formatTime.append("0").append(min);
        }
        formatTime.append(":");
        if (second > 9) {
            formatTime.append(second);
        } else {
            formatTime.append("0").append(second);
        }
        return formatTime.toString();
    }

    /**
     * Empty means not yet computed. The first getDeviceId call fills it, and later calls return it
     * without reading settings.
     */
    private static String cachedDeviceId = "";

    public static String getDeviceId(Context context) {
        if (TextUtils.isEmpty(cachedDeviceId)) {
            SettingsManager settings = SettingsManager.getInstance(context);
            String imei = settings.getImei();
            String androidId = settings.getAndroidId();
            // The stored IMEI and Android id are joined, and the raw join assigned next is
            // overwritten at once by its MD5 hex, which is what callers receive.
            String deviceInfo = imei + androidId;
            cachedDeviceId = deviceInfo;
            cachedDeviceId = md5Hex(deviceInfo.getBytes());
        }
        return cachedDeviceId;
    }

    public static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // This value is returned as is when the package lookup throws NameNotFoundException.
        int versionCode = 432;
        try {
            versionCode = packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getNetworkType(Context context) {
        String network = "";
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns "WIFI" or "Mobile" for those connection types. It returns an empty string when
        // no network is active or another type is active.
        NetworkInfo aActiveInfo = connMgr.getActiveNetworkInfo();// 获取活动网络连接信息

        if (aActiveInfo != null) {
            if (aActiveInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                network = "WIFI";
            } else if (aActiveInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                network = "Mobile";
            }
        }
        return network;
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // This default is kept only when the lookup throws. A null or empty versionName from the
        // package becomes an empty string instead.
        String versionName = "1.0.0";
        try {

            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            if (versionName != null && versionName.length() > 0) {

            } else {
                versionName = "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;

    }

    /**
     * 返回当前手机状态栏高度 单位/px
     */
    public static int getStatusBarHeight(Context context) {
        // Reads the status bar dimension id by reflection from the platform's internal R$dimen
        // class, then converts that id to pixels through the app's resources. Any failure along
        // the way returns 0.
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Reuses sToast when it is non-null on entry and otherwise builds a toast from the application
     * context. After show, the slot is cleared either way.
     */
    public static void showToast(Context context, int resId) {
        if (sToast != null) {
            sToast.setText(context.getResources().getString(resId));
            sToast.setDuration(0L);
        } else {
            sToast = ToastCompat.makeText(context.getApplicationContext(), context.getResources().getString(resId));
        }
        sToast.show();
        sToast = null;
    }

    public static void showToast(Context context, String text) {
        showToastText(context, text);
    }

    public static void showToastText(Context context, String text) {
        // Empty or null text shows nothing.
        if (!TextUtils.isEmpty(text)) {
            if (sToast != null) {
                sToast.setText(text);
                sToast.setDuration(0L);
            } else {
                sToast = ToastCompat.makeText(context.getApplicationContext(), text);
            }
            sToast.show();
            sToast = null;
        }
    }

    /**
     * 获取系统版本号，如 4.4 返回 44
     */
    public static int getAndroidVersion() {

        // Takes the major part plus the first character of the minor part: "4.4" gives 44, "8.1.0"
        // gives 81, and a release with no dot such as "10" gives 10.
        String versionName = Build.VERSION.RELEASE; // 系统版本
        String[] mVersionCodes = versionName.split("\\.");
        StringBuilder sb = new StringBuilder();
        if (mVersionCodes.length > 0) {

            sb.append(mVersionCodes[0]);
        }
        if (mVersionCodes.length >= 2 && !TextUtils.isEmpty(mVersionCodes[1])) {
            sb.append(mVersionCodes[1].substring(0, 1));
        }
        int version = 0;
        try {
            version = Integer.parseInt(sb.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();

            // Reached when the joined text is not a number. The names L, N and M map to 50, 70 and
            // 60, and anything else maps to 44.
            if ("L".equals(versionName)) {
                version = 50;
            } else if ("N".equals(versionName)) {
                version = 70;
            } else if ("M".equals(versionName)) {
                version = 60;
            } else {
                version = 44;
            }

            return version;
        }
        return version;
    }

    public static boolean isWifiConnected(Context context) {// 判断wifi是否连
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo wifiInfo = cm.getActiveNetworkInfo();
            // Compares the active network's type name with "WIFI" exactly. A missing service or no
            // active network yields false.
            if (wifiInfo != null && wifiInfo.getTypeName().equals("WIFI")) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Encodes with UTF-8 and error correction level M into a square matrix. An
     * IllegalArgumentException from the encoder yields null, while a WriterException reaches the
     * caller.
     */
    public static Bitmap createQrCode(String str, int widthAndHeight)
            throws WriterException {

        BitMatrix matrix;
        try {
            HashMap<EncodeHintType, Object> hst = new HashMap<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            matrix = new MultiFormatWriter().encode(str,
                    BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hst);
        } catch (IllegalArgumentException iae) {
            return null;
        }

        // The bitmap takes its size from the matrix, not from widthAndHeight, so any size the
        // encoder returns is kept.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Pixels are row-major: module (x, y) sits at y * width + x, black when set and white
            // otherwise.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK
                        : Color.WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static String formatDecimal(double d) {
        // Always prints two decimals with halves rounded up: 1.5 gives "1.50". Symbols follow the
        // default locale, so some locales print a comma.
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(d);
    }

    public static String getMonthName(int month) {

        String monthName = "";
        String[] zhouX = BiBiApplication.getInstance().getResources()
                .getStringArray(R.array.month);

        // Months 1 to 12 map to entries 0 to 11 of R.array.month, which needs at least 12 entries.
        // Any other value returns an empty string.
        if (month == 1) {
            monthName = zhouX[0];
        } else if (month == 2) {
            monthName = zhouX[1];
        } else if (month == 3) {
            monthName = zhouX[2];
        } else if (month == 4) {
            monthName = zhouX[3];
        } else if (month == 5) {
            monthName = zhouX[4];
        } else if (month == 6) {
            monthName = zhouX[5];
        } else if (month == 7) {
            monthName = zhouX[6];
        } else if (month == 8) {
            monthName = zhouX[7];
        } else if (month == 9) {
            monthName = zhouX[8];
        } else if (month == 10) {
            monthName = zhouX[9];
        } else if (month == 11) {
            monthName = zhouX[10];
        } else if (month == 12) {
            monthName = zhouX[11];
        }
        return monthName;
    }

    public static String getLunarDate(int month, int day) {
        StringBuilder aBuilder = new StringBuilder();
        try {
            // month and day are 1-based indexes into the CnNongLiManager tables. The month is
            // appended before the day index is read, so a failing day lookup returns the month
            // text alone, and a failing month lookup returns an empty string.
            aBuilder.append(CnNongLiManager.lunarMonth[month - 1]).append(
                    CnNongLiManager.lunarDate[day - 1]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return aBuilder.toString();
    }

    /**
     * 将long时间格式化 如“yyyy.MM.dd HH:mm”
     */
    public static String formatDateTime(long aTime) {
        // Uses the default time zone and a 24-hour clock. Calendar.MONTH is 0-based, hence the + 1
        // below.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(aTime);
        int year = mCalendar.get(Calendar.YEAR);
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);

        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int min = mCalendar.get(Calendar.MINUTE);
        StringBuilder time = new StringBuilder();
        time.append(year).append(".")
                .append(padZero(month)).append(".")
                .append(padZero(day)).append(" ");

        time.append(padZero(hour)).append(":").append(padZero(min));
        return time.toString();
    }

    /**
     * 超过 9999 时以“万”为单位显示
     */
    public static String formatCount(Context aContext, int time) {
        String disTime = "";
        // 12345 gives wan 1 and qian 2, shown as "1.2" plus the unit. 20000 and 10999 both print
        // "2" or "1" plus the unit because qian is 0, so the thousands digit is cut off, not
        // rounded.
        if (time > 9999) {

            int wan = time / 10000;
            int qian = time % 10000 / 1000;
            if (qian == 0) {
                disTime = wan + aContext.getString(R.string.str_num_wan);
            } else {
                disTime = wan + "." + qian
                        + aContext.getString(R.string.str_num_wan);
            }

        } else {
            disTime = String.valueOf(time);
        }
        return disTime;
    }

    public static String formatChatTime(Context context, long time) {
        // The fallback for older messages includes the year as yyyy.MM.dd.
        return formatChatTimeRelative(context, time, true);
    }

    /**
     * 会话时间格式化 相对时间
     * <p/>
     * 1.当天显示 HH:mm
     * <p/>
     * 2.前一天显示“昨天”
     * <p/>
     * 3.七天内显示星期
     * <p/>
     * 4.其他显示 yyyy.MM.dd 或 M月d日
     */
    public static String formatChatTimeRelative(Context context, long time, boolean showYear) {
        // Today's year and day-of-year are read before the same Calendar is moved to the message
        // time. Every later get on nowTimeCal therefore describes the message, not now.
        Calendar nowTimeCal = Calendar.getInstance();
        int nowYear = nowTimeCal.get(Calendar.YEAR);
        int nowDay = nowTimeCal.get(Calendar.DAY_OF_YEAR);
        nowTimeCal.setTimeInMillis(time);
        int day = nowTimeCal.get(Calendar.DAY_OF_YEAR);
        int yearGap = nowYear - nowTimeCal.get(Calendar.YEAR);
        // For a message from last year, today's day-of-year is pushed past the end of that year so
        // differences still count days. For example, a message on day 365 of a 365-day year with
        // today at day 1 gives nowDay 366, which shows as yesterday. Messages two or more years
        // back always use the date fallback.
        if (yearGap == 1) {
            nowDay += nowTimeCal.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        boolean nearYear = yearGap == 0 || yearGap == 1;

        String time2;

        // The same day shows the message's hour and minute, the previous day shows the literal 昨天,
        // and a gap under 7 days shows a weekday name.
        if (nearYear && nowDay == day) {
            int hour = nowTimeCal.get(Calendar.HOUR_OF_DAY);
            int min = nowTimeCal.get(Calendar.MINUTE);
            time2 = padZero(hour) + ":" + padZero(min);
        } else if (nearYear && nowDay - 1 == day) {
            time2 = "昨天";
        } else if (nearYear && nowDay - day < 7) {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) and maps to entries 0 to 6 of
            // R.array.zhouX, so that array must list Sunday first.
            int zhouXi = nowTimeCal.get(Calendar.DAY_OF_WEEK);
            String xingqi = "";
            String[] zhouX = context.getResources().getStringArray(
                    R.array.zhouX);
            if (zhouXi == 1) {
                xingqi = zhouX[0];
            } else if (zhouXi == 2) {
                xingqi = zhouX[1];
            } else if (zhouXi == 3) {
                xingqi = zhouX[2];
            } else if (zhouXi == 4) {
                xingqi = zhouX[3];
            } else if (zhouXi == 5) {
                xingqi = zhouX[4];
            } else if (zhouXi == 6) {
                xingqi = zhouX[5];
            } else if (zhouXi == 7) {
                xingqi = zhouX[6];
            }

            time2 = xingqi;
        } else {
            int year = nowTimeCal.get(Calendar.YEAR);
            int month = nowTimeCal.get(Calendar.MONTH) + 1;
            int date = nowTimeCal.get(Calendar.DAY_OF_MONTH);
            StringBuilder sb = new StringBuilder();
            // When showYear is true, the result is year.MM.dd with zero padding. When false, it is
            // the month and day unpadded with the 月 and 日 suffixes and no year.
            if (showYear) {
                sb.append(year).append(".").append(padZero(month)).append(".").
                        append(padZero(date));
            } else {
                sb.append(month).append("月").append(date).append("日");
            }
            time2 = sb.toString();
        }

        return time2;
    }


    /**
     * 按当前国家/地区格式化日期
     */
    public static String formatFullDate(Context context, boolean isYear, int year, int month, int date) {
        // The layout depends on countryCode, not on the context's locale. The year is added only
        // when isYear is true and year is non-zero, and the result always ends with two spaces.
        StringBuilder disTime = new StringBuilder();
        String monthName = getMonthName(month);
        Calendar nowTimeCal = Calendar.getInstance();
        nowTimeCal.set(year, month - 1, date);
        nowTimeCal.get(Calendar.DAY_OF_WEEK);

        BiBiApplication.getInstance().getResources().getStringArray(R.array.zhouX);
        // France and Turkey put the padded day first: day 5 gives "05 ", then the month name, then
        // an optional space and the year.
        if ("FR".equals(countryCode)) {
            disTime.append(padZero(date)).append(" ");
            disTime.append(monthName);
            if (year != 0 && isYear) {
                disTime.append(" " + year);
            }
        } else if ("TR".equals(countryCode)) {
            disTime.append(padZero(date)).append(" ");
            disTime.append(monthName);
            if (year != 0 && isYear) {
                disTime.append(" " + year);
            }
        }
        else if ("CN".equals(countryCode) || "TW".equals(countryCode) || "JP".equals(countryCode)) {
            // China, Taiwan and Japan write the optional year with R.string.nian, then the month
            // name, then the unpadded day followed by R.string.jp_ri.
            if (isYear && year != 0) {
                disTime.append(year).append(context.getString(R.string.nian));
            }
            disTime.append(monthName);
            disTime.append(date).append(context.getString(R.string.jp_ri));
        } else if ("RU".equals(countryCode)) {
            // Russia joins the month name, the padded day and the optional year with dots.
            disTime.append(monthName);
            disTime.append(".").append(padZero(date));
            if (year != 0 && isYear) {
                disTime.append("." + year);
            }
        } else {
            // All other countries give the month name, the padded day, then ", " and the optional
            // year.
            disTime.append(monthName).append(" ");
            disTime.append(padZero(date));
            if (year != 0 && isYear) {
                disTime.append(", " + year);
            }
        }

        String result = disTime.toString() + "  ";

        return result;
    }


    public static boolean isToday(long time) {
        boolean flag = false;
        // A time of 0 counts as unset and returns false. Otherwise both the year and the
        // day-of-year in the default time zone must match now.
        if (time != 0) {
            Calendar nowTimeCal = Calendar.getInstance();
            int nowYear = nowTimeCal.get(Calendar.YEAR);
            int nowDay = nowTimeCal.get(Calendar.DAY_OF_YEAR);
            nowTimeCal.setTimeInMillis(time);
            int day = nowTimeCal.get(Calendar.DAY_OF_YEAR);
            flag = (nowDay == day && nowYear == nowTimeCal.get(Calendar.YEAR));
        }
        return flag;
    }
}
