/*
 * Skips a reload when the URL equals the last one this view loaded, ignoring case. An empty
 * lastUrl lets any request through.
 */
package com.alrato.chat.ui.base.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

public class ECustomImageView4Live extends ECustomImageView {
    String lastUrl = "";

    public ECustomImageView4Live(Context context) {
        super(context);
    }

    public ECustomImageView4Live(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ECustomImageView4Live(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public final void loadUrl(String url) {
        if (!TextUtils.isEmpty(this.lastUrl) && this.lastUrl.equalsIgnoreCase(url)) {
            return;
        }
        // super.loadUrl calls the overridden loadUrlWithPlaceholder, which passes the same check
        // and records the URL before this line records it again.
        super.loadUrl(url);
        this.lastUrl = url;
    }

    @Override
    public final void loadUrlWithPlaceholder(String url, int placeholderRes) {
        // A null URL is loaded and stored, and because isEmpty(null) is true, the next call loads
        // regardless of its URL.
        if (TextUtils.isEmpty(this.lastUrl) || !this.lastUrl.equalsIgnoreCase(url)) {
            super.loadUrlWithPlaceholder(url, placeholderRes);
            this.lastUrl = url;
        }
    }

    @Override
    public final void loadUrlWithSize(String url, int placeholderRes, int width, int height) {
        if (TextUtils.isEmpty(this.lastUrl) || !this.lastUrl.equalsIgnoreCase(url)) {
            super.loadUrlWithSize(url, placeholderRes, width, height);
            this.lastUrl = url;
        }
    }
}
