package com.alrato.chat.ui.base.userinfo;

import android.view.View;

import com.alrato.chat.ui.base.EFragmentActivity;

/**
 * Reads the uid from the owning activity on every call. The base constructor already asks for it,
 * before owner is set, so it is read through the activity field.
 */
final class PeopleCardPresenter extends UserStoryPage {
    final PeopleCardActivity owner;

    PeopleCardPresenter(PeopleCardActivity owner, EFragmentActivity activity, View titleBar) {
        super(activity, titleBar);
        this.owner = owner;
    }

    @Override
    public final long getUserId() {
        return ((PeopleCardActivity) this.activity).peopleUid;
    }

    @Override
    public final boolean isSelfProfile() {
        return ((PeopleCardActivity) this.activity).eventWhenFollowChange;
    }
}
