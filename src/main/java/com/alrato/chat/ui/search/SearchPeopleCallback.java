/*
 * Keeps the people header in step with people requests. Success replaces the contents of the
 * shared people list in place, so SearchActivity's reference stays valid, and cancel or release
 * empty it. Each of these, and finish, then rebuilds the header. Start, failure, retry and cleanup
 * do nothing, and no handler touches the spinner.
 */
package com.alrato.chat.ui.search;

import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.model.result.PeopleListResponseBean;

final class SearchPeopleCallback implements FullLoadCallback {
    final SearchResultLoader owner;

    SearchPeopleCallback(SearchResultLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onSuccess(Object newData) {
        if (newData != null && owner.people != null) {
            PeopleListResponseBean response = (PeopleListResponseBean) newData;
            owner.people.data.clear();
            owner.people.data.addAll(response.data);
        }
        // Runs even when newData is null, redrawing from the previous list.
        owner.view.updateUserHeader();

    }

    @Override
    public final void onFinish() {
        owner.view.updateUserHeader();
    }

    @Override
    public final void onFailure(Object newData) {

    }

    @Override
    public final void onCancel() {
        if (owner.people != null) {
            owner.people.data.clear();
        }
        owner.view.updateUserHeader();
    }

    @Override
    public final void onRetry() {

    }

    @Override
    public final void onCleanup() {

    }

    @Override
    public final void onRelease() {
        if (owner.people != null) {
            owner.people.data.clear();
        }
        owner.view.updateUserHeader();
    }
}
