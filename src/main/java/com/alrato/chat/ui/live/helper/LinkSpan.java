/*
 * A clickable text span that opens its URL in WebViewActivity and draws a fixed link color with no
 * underline. It adds a background only while highlighted. LifeUrlTextView sets the highlight and
 * the listener, and it calls onClick.
 */
package com.alrato.chat.ui.live.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alrato.chat.ui.base.web.WebViewActivity;

public class LinkSpan extends ClickableSpan implements View.OnClickListener {
    private String url;
    private boolean highlighted;
    private Context context;
    private SpanClickListener listener;

    public LinkSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public final void setListener(SpanClickListener listener) {
        this.listener = listener;
    }

    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public void onClick(View view) {
        // A null or empty url makes a click do nothing.
        if (!TextUtils.isEmpty(url)) {
            final Intent intent = new Intent(context, WebViewActivity.class);
            // NEW_TASK lets startActivity work when the stored context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("webUrl", url);
            context.startActivity(intent);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Both states use the same text color; only the background changes, opaque when
        // highlighted and fully transparent otherwise.
        if (highlighted) {
            paint.bgColor = 0xffcccccc;
            paint.setColor(Color.rgb(92, 184, 230));
        } else {
            paint.bgColor = 0x00000000;
            paint.setColor(Color.rgb(92, 184, 230));
        }
        paint.setUnderlineText(false);

    }
}
