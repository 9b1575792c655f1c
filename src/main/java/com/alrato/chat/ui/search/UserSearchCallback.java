/*
 * Feeds people request events into the people list screen. Success replaces the list and failure
 * appends to it; both set hasNext when the response holds at least 20 users. Cancel empties the
 * list and retry clears hasNext. Start sends progress 0, cancel 1, finish 2, and release and
 * success send 3.
 */
package com.alrato.chat.ui.search;

import com.alrato.chat.callback2.FullLoadCallback;
import com.alrato.chat.model.result.PeopleListResponseBean;

final class UserSearchCallback implements FullLoadCallback {
    final UserSearchLoader owner;

    UserSearchCallback(UserSearchLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
        owner.view.onProgress(0);
    }

    @Override
    public final void onCancel() {
        if (owner.people != null) {
            owner.people.data.clear();
        }
        owner.view.onDataChanged();
        owner.view.onProgress(1);
    }

    @Override
    public final void onFailure(Object newData) {
        if (newData != null && owner.people != null) {
            PeopleListResponseBean response = (PeopleListResponseBean) newData;
            // Appends rather than replaces: 20 held plus 20 received gives 40, with hasNext still
            // true.
            owner.people.hasNext = response.data.size() >= 20;
            owner.people.data.addAll(response.data);
        }
        owner.view.onDataChanged();
    }

    @Override
    public final void onCleanup() {
        owner.view.onDataChanged();
    }

    @Override
    public final void onRelease() {
        owner.view.onProgress(3);
    }


    @Override
    public final void onRetry() {
        // Stops further paging by clearing hasNext before redrawing.
        owner.people.hasNext = false;
        owner.view.onDataChanged();
    }

    @Override
    public final void onFinish() {
        owner.view.onProgress(2);
    }

    @Override
    public final void onSuccess(Object newData) {
        if (newData != null && owner.people != null) {
            PeopleListResponseBean response = (PeopleListResponseBean) newData;
            // For example, 20 users set hasNext, while 19 or fewer end paging.
            owner.people.hasNext = response.data.size() >= 20;
            owner.people.data.clear();
            owner.people.data.addAll(response.data);
        }
        owner.view.onDataChanged();
        owner.view.onProgress(3);
    }
}
