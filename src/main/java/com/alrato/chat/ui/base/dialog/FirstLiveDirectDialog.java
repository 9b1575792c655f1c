/*
 * Shows a notice dialog that closes in two ways: the got-it text view dismisses it, and so does a
 * click on the root view outside the content area. The content area consumes every touch its
 * children leave unhandled, so taps on the notice itself never reach the root's click listener.
 */
package com.alrato.chat.ui.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrato.chat.R;

/**
 * 第一次直播
 */
public final class FirstLiveDirectDialog extends Dialog {
    public FirstLiveDirectDialog(final Context context) {
        super(context, R.style.no_background_dialog);
        final View layoutView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_host_first_live_direct, null);

        TextView buttonLiveRulerNotify = (TextView) layoutView.findViewById(R.id.tv_got_it);
        buttonLiveRulerNotify.setOnClickListener(new GotItClickListener(this));
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(displayMetrics.widthPixels,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutView.setLayoutParams(layoutParams);
        // This consumer must be set so content taps do not bubble up to the root click listener
        // attached below.
        layoutView.findViewById(R.id.layout_content).setOnTouchListener(new LiveDirectTouchConsumer(this));
        setContentView(layoutView);
        layoutView.setOnClickListener(new DismissOnClickListener(FirstLiveDirectDialog.this));

    }

}
