/*
 * Wraps a SearchPresenter for the full people list and sends results to UserSearchCallback, which
 * writes into the shared people object and notifies the view. The caller picks the offset: 0 for
 * the first page, or the count already held to continue.
 */
package com.alrato.chat.ui.search;

import android.app.Activity;

import com.alrato.chat.callback.BaseCallback;
import com.alrato.chat.model.result.PeopleListResponseBean;
import com.alrato.chat.ui.bb.request.SearchPresenter;

public final class UserSearchLoader {
    private Activity activity;
    BaseCallback view;
    PeopleListResponseBean people;
    private SearchPresenter loader;

    public UserSearchLoader(Activity activity, BaseCallback view, PeopleListResponseBean people) {
        this.activity = activity;
        this.view = view;
        this.people = people;
        loader = new SearchPresenter(this.activity);
        loader.setPeopleView(new UserSearchCallback(this));
    }

    public final void loadPeople(String query, int offset) {
        loader.searchPeople(query, offset);
    }
}
