/*
 * Turns a change-list response into one SimpleCallback2 signal. It sends onSuccess with the whole
 * response when the server reports updated or deleted messages, and onCancel when there is nothing
 * to change. A network error or any other status gives onFinish. Unlike the message callbacks, it
 * clears no loading flag.
 */
package com.alrato.chat.ui.story.adapter;

import com.android.volley.ac;
import com.alrato.chat.callback2.SimpleCallback2;
import com.alrato.chat.model.ModifyResponseBean;
import com.alrato.chat.net.ResponseCallback;

final class ChangesCallback extends ResponseCallback<ModifyResponseBean> {
    final MessageLoader loader;
    final SimpleCallback2 listener;

    ChangesCallback(MessageLoader loader, SimpleCallback2 callback) {
        this.loader = loader;
        listener = callback;
    }

    @Override
    public final void onError(ac error) {
        listener.onFinish();
    }

    @Override
    public final void onSuccess(ModifyResponseBean resp) {
        super.onSuccess(resp);
        if (resp.status == 1020) {
            listener.onCancel();
        } else if (resp.status == 1000) {
            // Either list being non-empty is enough, and a null list counts as empty. Example: an
            // empty update_list and a delete_list with 2 ids gives onSuccess.
            if ((resp.data.update_list != null && resp.data.update_list.size() > 0)
                    || (resp.data.delete_list != null && resp.data.delete_list.size() > 0)) {// hasModifyList
                listener.onSuccess(resp);
            } else {
                listener.onCancel();
            }
        } else {
            listener.onFinish();
        }
    }
}
