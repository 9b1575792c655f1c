/*
 * Child views such as the buttons get touches first and still work; any touch they leave unhandled
 * ends here, since every event returns true.
 */
package com.alrato.chat.ui.base.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * 消费内容区域的触摸事件，避免触发对话框的点击关闭
 */
final class DialogTouchConsumer implements View.OnTouchListener {
    DialogTouchConsumer(CustomDialog dialog) {
        this.dialog = dialog;
    }

    final CustomDialog dialog;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
