/*
 * ImageView that loads remote images through Glide. Each load method first rewrites the URL with
 * resizeImageUrl, using a width from getViewWidth, then builds a request with its own placeholder,
 * crop, size or transform options. Methods that take an Activity pass it to Glide.with; the rest
 * use getContext(), which is the application context because every constructor hands that to the
 * superclass.
 */
package com.alrato.chat.ui.base.image;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.ColorDrawableCache;
import com.alrato.chat.ui.base.image.transform.ImageTransformation;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;
import com.bumptech.glide.Glide;

import java.lang.reflect.Field;

public class ENetImageView extends AppCompatImageView {

    public ENetImageView(Context context) {
        this(context.getApplicationContext(), null);
    }

    public ENetImageView(Context context, AttributeSet attributeSet) {
        this(context.getApplicationContext(), attributeSet, 0);
    }

    public ENetImageView(Context context, AttributeSet attributeSet, int i) {
        super(context.getApplicationContext(), attributeSet, i);
    }

    private int getViewWidth() {
        // When the view has no width yet, it falls back in order to a positive layout width, then
        // ImageView's mMaxWidth read by reflection, then ScreenUtil.screenMin. MATCH_PARENT and
        // WRAP_CONTENT are negative, so they fall through.
        int width = getWidth();
        if (width <= 0) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null && layoutParams.width != -2) {
                width = getWidth();
            }
            if (width <= 0 && layoutParams != null) {
                width = layoutParams.width;
            }
            if (width <= 0) {
                width = readIntField(this, "mMaxWidth");
            }
            if (width <= 0) {
                width = ScreenUtil.screenMin;
            }
        }
        return width;
    }

    private static int readIntField(Object obj, String str) {
        try {
            Field declaredField = ImageView.class.getDeclaredField(str);
            declaredField.setAccessible(true);
            int intValue = (Integer) declaredField.get(obj);
            // Only values strictly between 0 and Integer.MAX_VALUE count. ImageView's unbounded
            // default and any reflection failure yield 0, which sends getViewWidth to its next
            // fallback.
            if (intValue > 0 && intValue < Integer.MAX_VALUE) {
                return intValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // Images from the known hosts get a width suffix so a resized copy is fetched
    private static String resizeImageUrl(String url, int size) {
        // Null or empty becomes an empty string. URLs that are not http or ftp, or are not on the
        // two listed hosts, are returned unchanged.
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else if ((url.startsWith("http") || url.startsWith("ftp"))
                && (url.contains(".cdn.media-store.example") || url.contains("img-server-1.photo-store.example"))) {
            // Any existing width suffix is removed first so suffixes do not stack. If
            // getImageWidth returns 480, both a.jpg and a.jpg!w200.jpg become a.jpg!w480.jpg.
            String url_tmp = url.replaceAll("!w[0-9]*\\.jpg", "");
            url_tmp += "!w" + ScreenUtil.getImageWidth(size);
            url_tmp += ".jpg";
            return url_tmp;
        }
        return url;
    }

    public final void loadUrlInActivity(Activity activity, String url) {
        // Center-cropped load bound to the given Activity.
        url = resizeImageUrl(url, getViewWidth());
        ((ImageRequestManager) Glide.with(activity)).loadAny(url).centerCrop().a(this);
    }

    public final void loadUrlInActivityWithPlaceholder(Activity activity, String url, int placeholderRes) {
        url = resizeImageUrl(url, getViewWidth());
        ((ImageRequestManager) Glide.with(activity)).loadAny(url).placeholder(placeholderRes).centerCrop().a(this);
    }

    public void loadUrlInActivityWithSize(Activity activity, String url, int width, int height, int placeholderColor) {
        // The placeholder is a cached color drawable, and override fixes the decode size to width
        // by height, independent of the view width used for the URL.
        url = resizeImageUrl(url, getViewWidth());
        ((ImageRequestManager) Glide.with(activity)).loadAny(url).setTransitionOptions(new com.bumptech.glide.c.d.c.b_2().c()).placeholder(ColorDrawableCache.getDrawable(placeholderColor)).override(width, height).a(this);
    }

    public void loadUrl(String url) {
        // Dispatches virtually, so a subclass that overrides loadUrlWithPlaceholder also changes
        // loadUrl.
        loadUrlWithPlaceholder(url, R.drawable.default_image_rect);
    }

    public void loadUrlWithPlaceholder(String url, int placeholderRes) {
        // getContext() is the application context here, so this request is not tied to an
        // Activity's lifecycle.
        url = resizeImageUrl(url, getViewWidth());
        ((ImageRequestManager) Glide.with(getContext())).loadAny(url).placeholder(placeholderRes).a(this);
    }

    public void loadUrlWithSize(String url, int placeholderRes, int width, int height) {
        url = resizeImageUrl(url, getViewWidth());
        ((ImageRequestManager) Glide.with(getContext())).loadAny(url).placeholder(placeholderRes).override(width, height).a(this);
    }

    public final void loadAvatar(Activity activity, String url) {
        url = resizeImageUrl(url, getViewWidth());
        ((ImageRequestManager) Glide.with(activity)).loadAny(url).placeholder(R.drawable.default_avatar).a(this);
    }

    public final void loadImageWithTransform(Activity activity, String url) {
        url = resizeImageUrl(url, getViewWidth());
        ((ImageRequestManager) Glide.with(activity)).loadAny(url).setTransitionOptions(new com.bumptech.glide.c.d.c.b_2().c())
                .transform(new com.bumptech.glide.c.j(new com.bumptech.glide.c.d.a.h(), new ImageTransformation()))
                .a(this);
    }

    public final void loadCenterCropUrl(Activity activity, String url) {
        url = resizeImageUrl(url, getViewWidth());
        ((ImageRequestManager) Glide.with(activity)).loadAny(url).setTransitionOptions(new com.bumptech.glide.c.d.c.b_2().c()).centerCrop().a(this);
    }
}
