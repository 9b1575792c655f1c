/*
 * Returns true for every touch the content area's children leave unhandled, so those touches never
 * reach the root view's dismissing click listener.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * 消费内容区域的触摸事件，避免点击内容时关闭对话框
 */
final class LiveDirectTouchConsumer implements View.OnTouchListener {
    final FirstLiveDirectDialog dialog;

    LiveDirectTouchConsumer(FirstLiveDirectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
