package com.alrato.chat.ui.base.userinfo;

import android.view.View;

import com.alrato.chat.ui.base.EFragmentActivity;

/**
 * Reads the uid from the owning activity on every call.
 */
final class PeopleCardPresenter extends UserStoryPage {
    final PeopleCardActivity owner;

    PeopleCardPresenter(PeopleCardActivity owner, EFragmentActivity activity, View titleBar) {
        super(activity, titleBar);
        this.owner = owner;
    }

    @Override
    public final long getUserId() {
        return this.owner.peopleUid;
    }

    @Override
    public final boolean isSelfProfile() {
        return this.owner.eventWhenFollowChange;
    }
}
