package com.alrato.chat.ui.bb.request;

import com.android.volley.ac;
import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;

import java.util.Iterator;

/**
 * Maps a feed search response to dispatch codes. Offset 0 picks the first-page code and any other
 * offset picks the next-page code.
 */
final class FeedsSearchCallback extends ResponseCallback {

    final SearchPresenter presenter;
    final int offset;

    FeedsSearchCallback(SearchPresenter presenter, int offset) {
        super();
        this.presenter = presenter;
        this.offset = offset;
    }

    @Override
    public final void onError(ac nError) {
        if (offset == 0) {
            presenter.dispatchResult(3, null);
        } else {
            presenter.dispatchResult(4, null);
        }
    }

    @Override
    public final void onResult(RespStatusResultBean resultBean) {
        final FeedsResponseBean resp = (FeedsResponseBean) resultBean;
        if (resp != null && resp.status == 1000) {
            if (resp.data.size() > 0) {
                // keep only feeds whose first item is a story
                for (Iterator<FeedsResponseBean.FeedDataBean> iterator = resp.data.iterator(); iterator.hasNext(); ) {
                    final FeedsResponseBean.FeedDataBean fd = iterator.next();
                    // A feed with an empty items list is kept, because only a non-empty list is
                    // checked for a story.
                    if (fd.items.size() > 0) {
                        if (!("STORY".equals(fd.items.get(0).content_type))) {
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onSuccess(RespStatusResultBean resultBean) {
        final FeedsResponseBean resp = (FeedsResponseBean) resultBean;
        if (resp != null && resp.status == 1000) {
            // An empty page gives 5 or 6. A null response or a status other than 1000 gives 3 or
            // 4, and for those codes dispatchResult ignores resp.
            if (resp.data.size() > 0) {
                if (offset == 0) {
                    presenter.dispatchResult(1, resp);
                } else {
                    presenter.dispatchResult(2, resp);
                }
            } else {
                if (offset == 0) {
                    presenter.dispatchResult(5, resp);
                } else {
                    presenter.dispatchResult(6, resp);
                }
            }
        } else {
            if (offset == 0) {
                presenter.dispatchResult(3, resp);
            } else {
                presenter.dispatchResult(4, resp);
            }
        }

    }
}
