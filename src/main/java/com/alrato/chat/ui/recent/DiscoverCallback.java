/*
 * Turns load events from the discover network unit into calls on the presenter's view, reading and
 * editing the presenter's shared response data. On success with a non-null argument, on failure
 * and on retry, once hasNext is false the last FeedBack item in the list is moved to the end, or a
 * new one is appended if there is none. After that the request is marked ended, and some events
 * also set a view state.
 */
package com.alrato.chat.ui.recent;

import com.alrato.chat.R;
import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.model.DiscoverBean;
import com.alrato.chat.util.CommonUtils;

final class DiscoverCallback implements FullLoadCallback {
    final DiscoverPresenter presenter;

    DiscoverCallback(DiscoverPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStart() {
        presenter.view.onStateChanged(0, false);
    }

    @Override
    public final void onSuccess(Object error) {
        // A null argument skips the footer step and also skips the view's onFinish below.
        if (error != null) {
            // The footer step runs only after the last page, when hasNext is false.
            if (!presenter.response.hasNext) {
                boolean isLastFeedBack;

                isLastFeedBack = false;
                int posi = presenter.response.data.size();
                // Scans from the end down to index 0. E.g. size 5 with
                // FeedBack at 2: posi becomes 4, so it moves to the end; at 4 it stays.
                for (int i = posi-1; i >= 0; i--) {
                    DiscoverBean feed = presenter.response.data.get(i);
                    if (!"FeedBack".equals(feed.layout))
                        continue;

                    isLastFeedBack = true;
                    posi--;
                    if (i!=posi) {
                        // Removing the item and adding it again shifts the items after index i
                        // down by one; the size stays the same.
                        presenter.response.data.remove(feed);
                        presenter.response.data.add(feed);
                        isLastFeedBack = true;
                    }
                    // Stops at the last FeedBack item, so any earlier ones stay where they are.
                    break;
                }

                // No FeedBack found, so a new one is appended.
                if (!isLastFeedBack) {
                    DiscoverBean feedBack = new DiscoverBean();
                    feedBack.layout = "FeedBack";
                    presenter.response.data.add(feedBack);
                }
            }
        }

        presenter.view.onRequestEnd();
        // The flag tells the view whether a non-null argument came in.
        presenter.view.onStateChanged(3, error != null);

        if (error != null)
            presenter.view.onFinish();
    }

    @Override
    public final void onFinish() {
        presenter.view.onRequestEnd();

        // An empty list gives state 2; otherwise the loaded items stay, state 3 is set and a
        // network-error toast is shown.
        if (presenter.response.data.size() == 0) {
            presenter.view.onStateChanged(2, false);
        } else {
            presenter.view.onStateChanged(3, false);
            CommonUtils.showToast(presenter.context, R.string.net_error);
            presenter.view.onFinish();
        }
    }

    @Override
    public final void onFailure(Object error) {
        // Same footer step as in onSuccess, but here it runs whatever the argument is.
        if (!presenter.response.hasNext) {
            boolean isLastFeedBack;

            isLastFeedBack = false;
            int posi = presenter.response.data.size();
            for (int i = posi-1; i >= 0; i--) {
                DiscoverBean feed = presenter.response.data.get(i);
                if (!"FeedBack".equals(feed.layout))
                    continue;

                isLastFeedBack = true;
                posi--;
                if (i!=posi) {
                    presenter.response.data.remove(feed);
                    presenter.response.data.add(feed);
                    isLastFeedBack = true;
                }
                break;
            }

            if (!isLastFeedBack) {
                DiscoverBean feedBack = new DiscoverBean();
                feedBack.layout = "FeedBack";
                presenter.response.data.add(feedBack);
            }
        }

        presenter.view.onRequestEnd();
    }

    @Override
    public final void onCancel() {
        presenter.view.onRequestEnd();

        // Cancelling gives state 1 for an empty list and state 3 otherwise.
        if (presenter.response.data.size() == 0)
            presenter.view.onStateChanged(1, false);
        else
            presenter.view.onStateChanged(3, false);
    }

    @Override
    public final void onRetry() {
        // Same footer step again, followed only by marking the request ended.
        if (!presenter.response.hasNext) {
            boolean isLastFeedBack;

            isLastFeedBack = false;
            int posi = presenter.response.data.size();
            for (int i = posi-1; i >= 0; i--) {
                DiscoverBean feed = presenter.response.data.get(i);
                if (!"FeedBack".equals(feed.layout))
                    continue;

                isLastFeedBack = true;
                posi--;
                if (i!=posi) {
                    presenter.response.data.remove(feed);
                    presenter.response.data.add(feed);
                    isLastFeedBack = true;
                }
                break;
            }

            if (!isLastFeedBack) {
                DiscoverBean feedBack = new DiscoverBean();
                feedBack.layout = "FeedBack";
                presenter.response.data.add(feedBack);
            }
        }

        presenter.view.onRequestEnd();
    }

    @Override
    public final void onCleanup() {
        presenter.view.onRequestEnd();
    }

    @Override
    public final void onRelease() {
        // onRelease sets state 3 and does not call onRequestEnd.
        presenter.view.onStateChanged(3, false);
    }
}
