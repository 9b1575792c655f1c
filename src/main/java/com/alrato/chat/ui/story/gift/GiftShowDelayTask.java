/*
 * GiftDialog.showFromMessage posts this task 1200 ms ahead. It sets the same dismissReady flag
 * that GiftEnableDelayTask sets for show.
 */
package com.alrato.chat.ui.story.gift;

// 延时结束后允许点击空白处关闭弹窗
final class GiftShowDelayTask implements Runnable {
    final GiftDialog dialog;

    GiftShowDelayTask(GiftDialog gifttdialog) {
        dialog = gifttdialog;
    }

    @Override
    public final void run() {
        dialog.dismissReady = true;
    }
}
