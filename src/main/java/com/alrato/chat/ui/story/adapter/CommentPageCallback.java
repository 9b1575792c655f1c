/*
 * Receives one comment-page reply for CommentManager and reduces it to a dispatchResult code.
 * Whether timeTag is 0 decides between first-page and further-page codes. Every path, errors
 * included, then clears manager.cancelled so the next load is accepted.
 */
package com.alrato.chat.ui.story.adapter;

import com.android.volley.ac;
import com.alrato.chat.model.result.CommentRespBean;
import com.alrato.chat.net.ResponseCallback;

final class CommentPageCallback extends ResponseCallback<CommentRespBean> {
    final CommentManager manager;
    final long timeTag;

    CommentPageCallback(CommentManager manager, long timeTag) {
        this.manager = manager;
        this.timeTag = timeTag;
    }

    @Override
    public final void onError(ac error) {
        // On a network error the code is 3 for the first page and 4 for a further page.
        if (timeTag == 0) {
            manager.dispatchResult(3, null);
        } else {
            manager.dispatchResult(4, null);
        }
        manager.cancelled = false;
    }

    @Override
    public final void onSuccess(CommentRespBean resp) {
        super.onSuccess(resp);
        // Audio caching runs before the status check, because cacheAudioIfWifi checks the status
        // itself.
        manager.cacheAudioIfWifi(resp);
        if (resp.status == 1000) {
            if (timeTag == 0) {
                // A first page counts as data if either list has items, while a further page looks
                // only at ordinary comments. Example: timeTag 0 with 0 ordinary and 3 hot comments
                // gives code 1.
                if (resp.data.common_comment_list.size() > 0 || resp.data.hot_comment_list.size() > 0) {
                    manager.dispatchResult(1, resp);
                } else {
                    manager.dispatchResult(5, resp);
                }
            } else {
                if (resp.data.common_comment_list.size() > 0) {
                    manager.dispatchResult(2, resp);
                } else {
                    manager.dispatchResult(6, resp);
                }
            }
        } else if (resp.status == 1020) {
            // Status 1020 is treated as no data, giving code 5 or 6.
            if (timeTag == 0) {
                manager.dispatchResult(5, resp);
            } else {
                manager.dispatchResult(6, resp);
            }
        } else {
            // Any other status is a failure, giving code 3 or 4.
            if (timeTag == 0) {
                manager.dispatchResult(3, resp);
            } else {
                manager.dispatchResult(4, resp);
            }
        }
        manager.cancelled = false;
    }
}
