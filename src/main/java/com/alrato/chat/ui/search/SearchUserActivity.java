/*
 * Shows the full people list for a search query, built on EListActivity. It opens with the query
 * and, optionally, the people already loaded as JSON. If those are present, the first page shows
 * without a request and paging continues from their count; otherwise the first page is fetched.
 * UserSearchLoader is created on first need and reused.
 */
package com.alrato.chat.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.model.result.PeopleListResponseBean;
import com.alrato.chat.ui.base.EListActivity;
import com.alrato.chat.ui.mine.PeopleListAdapter;

public class SearchUserActivity extends EListActivity {
    private UserSearchLoader loader;

    private PeopleListResponseBean people = new PeopleListResponseBean();
    private String query = "";

    public static void launch(Activity context, String query, String people) {
        Intent intent = new Intent(context, SearchUserActivity.class);
        intent.putExtra("name", query);
        intent.putExtra("data", people);
        context.startActivity(intent);
    }

    @Override
    public final String getPageTitle() {
        return "相关用户";
    }

    @Override
    public final RecyclerView.Adapter createAdapter() {
        return new PeopleListAdapter(activity, null, people);
    }

    @Override
    public final void loadData() {
        if (loader == null) {
            loader = new UserSearchLoader(activity, this, people);
        }
        loader.loadPeople(query, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so any override the base class calls during it sees the real
        // query instead of the empty default.
        query = getIntent().getStringExtra("name");
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void loadMore() {
        if (loader == null) {
            loader = new UserSearchLoader(activity, this, people);
        }
        // The next page offset is the number of people already held, for example 20 after one full
        // page.
        loader.loadPeople(query, people.data.size());
    }

    @Override
    public final boolean hasMore() {
        return people.hasNext;
    }

    @Override
    public final void initData() {
        if (getIntent().hasExtra("data")) {
            // Replaces the people object with the parsed one, so a loader created afterwards
            // shares it. With the check below, 20 parsed users set hasNext and 7 clear it.
            people = JSON.parseObject(getIntent().getStringExtra("data"), PeopleListResponseBean.class);
            // a full page of 20 means more may follow
            people.hasNext = (people.data.size() >= 20);
            onDataChanged();
        } else {
            loadData();
        }
    }
}
