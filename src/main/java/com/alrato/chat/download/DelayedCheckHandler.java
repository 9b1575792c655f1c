/*
 * Turns a delay into a periodic refresh: scheduleCheck queues one message, and when it fires, the
 * service's main handler receives an arg1 81 message, which refreshes notifications and may call
 * scheduleCheck again.
 */
package com.alrato.chat.download;

import android.os.Handler;
import android.os.Message;

/**
 * 延迟检查Handler，用于定时触发队列检查和通知刷新
 * 通过 scheduleCheck() 方法安排延迟检查
 */
final class DelayedCheckHandler extends Handler {
    // 所属的 DownloadMarketService 引用
    final DownloadMarketService service;

    DelayedCheckHandler(DownloadMarketService svc) {
        this.service = svc;
    }

    /** 安排延迟检查，取消之前未执行的检查 */
    public final void scheduleCheck(long delayMs) {
        // Removing any pending what-0 message first keeps at most one check queued, so repeated
        // calls push the deadline back instead of stacking refreshes.
        removeMessages(0);
        sendMessageDelayed(obtainMessage(0), delayMs);
    }

    @Override
    public final void handleMessage(Message msg) {
        // 延迟到达时向主Handler发送通知更新消息
        Message notifyMsg = new Message();
        notifyMsg.arg1 = 81;
        service.handler.sendMessage(notifyMsg);
    }
}
