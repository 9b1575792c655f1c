package com.alrato.chat.ui.bb.request;

import com.android.volley.ac;
import com.alrato.chat.model.result.PeopleListResponseBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.ResponseCallback;

/**
 * Uses the same offset rule as the feed search but calls peopleView directly, so peopleView must
 * be non-null when the response arrives.
 */
final class PeopleSearchCallback extends ResponseCallback {

    final SearchPresenter presenter;
    final int offset;

    PeopleSearchCallback(SearchPresenter presenter, int offset) {
        super();
        this.presenter = presenter;
        this.offset = offset;
    }

    @Override
    public final void onError(ac nError) {
        if (offset == 0) {
            presenter.peopleView.onFinish();
        } else {
            presenter.peopleView.onCleanup();
        }
    }

    @Override
    public final void onSuccess(RespStatusResultBean resultBean) {

        final PeopleListResponseBean resp = (PeopleListResponseBean) resultBean;

        if (resp != null && resp.status == 1000) {
            if (resp.data.size() > 0) {
                if (offset == 0) {
                    // onSuccess means the first page and onFailure means a later page, like feed
                    // codes 1 and 2. The view receives the raw response and nothing is merged
                    // here.
                    presenter.peopleView.onSuccess(resp);
                } else {
                    presenter.peopleView.onFailure(resp);
                }
            } else {
                if (offset == 0) {
                    // onCancel means an empty first page and onRetry means there are no more
                    // pages.
                    presenter.peopleView.onCancel();
                } else {
                    presenter.peopleView.onRetry();
                }
            }
        } else {
            if (offset == 0) {
                presenter.peopleView.onFinish();
            } else {
                presenter.peopleView.onCleanup();
            }
        }
    }

    @Override
    public final void onResult(RespStatusResultBean resultBean) {

    }
}
