/*
 * Coordinates system-message loading for a list screen: bind supplies the FullLoadCallback and the
 * SystemMsgRespBean the screen shows, and loadMessages runs SystemMsgLoadTask, which may chain
 * into SystemMsgCallback network requests. Both report through dispatchResult, which turns an
 * integer code into updates of the shared bean and one listener call. bind must come before
 * loadMessages, because dispatchResult uses the listener and bean without null checks.
 */
package com.alrato.chat.ui.mine.account;

import android.content.Context;

import com.alrato.chat.callback2.BaseController;
import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.model.result.SystemMsgRespBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.util.TaskExecutor;

public class SystemMsgNetUnit extends BaseController {
    /**
     * Tags network requests so that cancelRequests can drop those of this unit.
     */
    final String requestTag = SystemMsgNetUnit.class.getSimpleName();
    FullLoadCallback listener;
    SystemMsgRespBean messageBean;
    private final int pageSize = 30;

    // Applies a result code of a load to the shared bean and notifies the listener.
    void dispatchResult(int callbackType, SystemMsgRespBean systemMsgBeans) {
        boolean hasMoreData = true;
        switch (callbackType) {
            case 0:
                this.listener.onStart();
                return;
            case 1:
                this.messageBean.data.clear();
                this.messageBean.status = systemMsgBeans.status;
                SystemMsgRespBean systemMsgBean = this.messageBean;
                // hasNext stays true only for a full page of 30; 29 items sets it false.
                if (systemMsgBeans.data.size() < pageSize) {
                    hasMoreData = false;
                }
                systemMsgBean.hasNext = hasMoreData;
                this.messageBean.data.addAll(systemMsgBeans.data);
                this.listener.onSuccess(null);
                return;
            // Later page: appends without clearing and reports through onFailure.
            case 2:
                this.messageBean.status = systemMsgBeans.status;
                SystemMsgRespBean systemMsgBean2 = this.messageBean;
                if (systemMsgBeans.data.size() < pageSize) {
                    hasMoreData = false;
                }
                systemMsgBean2.hasNext = hasMoreData;
                this.messageBean.data.addAll(systemMsgBeans.data);
                this.listener.onFailure(null);
                return;
            // Code 3 keeps shown messages visible by reporting onSuccess when the bean is not
            // empty.
            case 3:
                if (this.messageBean.data.size() > 0) {
                    this.listener.onSuccess(null);
                    return;
                } else {
                    this.listener.onFinish();
                    return;
                }
            case 4:
                this.listener.onCleanup();
                return;
            // Code 5 clears the bean, while code 6 keeps earlier pages.
            case 5:
                this.messageBean.data.clear();
                this.messageBean.hasNext = false;
                this.listener.onCancel();
                return;
            case 6:
                this.messageBean.hasNext = false;
                this.listener.onRetry();
                return;
            case 8:
                this.listener.onRelease();
                return;
            default:
                return;
        }
    }

    @Override
    public final void cancelRequests(Context context) {
        NetworkRequest.cancelRequests(this.requestTag, context);
    }

    public final void loadMessages(Context context, int offset, boolean autoRefresh) {
        // The database read happens in the task's doInBackground, and results come back through
        // its onPostExecute.
        TaskExecutor.executeTask(new SystemMsgLoadTask(this, offset, autoRefresh, context));
    }

    public final void bind(FullLoadCallback fullLoadCallback, SystemMsgRespBean messageBean) {
        this.listener = fullLoadCallback;
        this.messageBean = messageBean;
    }
}
