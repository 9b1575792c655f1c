/*
 * Builds a FollowAndFanListUnit for the given mode and response bean and routes its load events to
 * the BaseCallback view through PeopleListCallback, which reads the package-visible view field.
 * search forwards keyword and page to the unit, and getAdapter exposes the unit itself.
 */
package com.alrato.chat.ui.mine;

import android.app.Activity;

import com.alrato.chat.callback.BaseCallback;
import com.alrato.chat.model.result.PeopleListResponseBean;
import com.alrato.chat.ui.mine.account.FollowAndFanListUnit;

public final class PeopleListController
{
    private Activity activity;
    BaseCallback view;
    private PeopleListResponseBean response;
    private FollowAndFanListUnit adapter;
    private int mode = 0;

    public PeopleListController(Activity activity, int mode, BaseCallback view, PeopleListResponseBean response)
    {
        this.activity = activity;
        this.mode = mode;
        this.view = view;
        this.response = response;
        this.adapter = new FollowAndFanListUnit(this.activity.getApplicationContext(), this.mode, this.response);
        this.adapter.setListener(new PeopleListCallback(this));
    }

    public FollowAndFanListUnit getAdapter()
    {
        return this.adapter;
    }

    public void search(String keyword, int page)
    {
        this.adapter.loadPeople(keyword, page);
    }
}
