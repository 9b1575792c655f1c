/*
 * Wraps one SearchPresenter for the search screen, binding the feeds object to SearchFeedCallback
 * and people results to SearchPeopleCallback. The view, feeds and people fields are
 * package-visible because those callbacks read them.
 */
package com.alrato.chat.ui.search;

import android.app.Activity;

import com.alrato.chat.model.result.FeedsResponseBean;
import com.alrato.chat.model.result.PeopleListResponseBean;
import com.alrato.chat.ui.bb.request.SearchPresenter;

public final class SearchResultLoader {
    private Activity activity;
    SearchView view;
    FeedsResponseBean feeds;
    PeopleListResponseBean people;
    private SearchPresenter loader;

    public SearchResultLoader(Activity activity, SearchView view, FeedsResponseBean feeds, PeopleListResponseBean people) {
        this.activity = activity;
        this.view = view;
        this.feeds = feeds;
        this.people = people;
        loader = new SearchPresenter(this.activity);
        loader.bindFeeds(this.feeds, new SearchFeedCallback(this));
        loader.setPeopleView(new SearchPeopleCallback(this));
    }

    public final void release() {
        // Cancels the presenter's requests tied to this activity.
        loader.cancelRequests(activity);
    }

    public final void searchPeople(String query) {
        // People are always fetched from offset 0, so only the first page appears here.
        loader.searchPeople(query, 0);
    }

    public final void searchFeeds(String query, String filterType, int offset) {
        // The offset is 0 for a new search and feeds.data.size() for the next page.
        loader.searchFeeds(query, filterType, offset);
    }
}
