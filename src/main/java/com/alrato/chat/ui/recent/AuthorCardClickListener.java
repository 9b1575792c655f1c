/*
 * Click handler for one recommended-author card: it keeps the owning view and that author's bean,
 * and on a tap opens the author's profile page from the owner's activity.
 */
package com.alrato.chat.ui.recent;

import android.view.View;

import com.alrato.chat.model.RecommendAuthorBean;
import com.alrato.chat.ui.base.userinfo.PeopleCardActivity;

final class AuthorCardClickListener implements View.OnClickListener {
    final RecommendAuthorView owner;
    final RecommendAuthorBean author;

    AuthorCardClickListener(RecommendAuthorView owner, RecommendAuthorBean author) {
        this.owner = owner;
        this.author = author;
    }

    @Override
    public final void onClick(View v) {
        PeopleCardActivity.startWithEvent(owner.activity, author.uid, true);
    }
}
