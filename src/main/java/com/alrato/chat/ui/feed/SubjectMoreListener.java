/*
 * Opens the full list for a subject when its count label is tapped, passing the subject's title
 * and id and the owner's feed type.
 */
package com.alrato.chat.ui.feed;

import android.view.View;

import com.alrato.chat.model.SubjectBean;
import com.alrato.chat.ui.recent.SubjectListActivity;

final class SubjectMoreListener implements View.OnClickListener {
    final SubjectHolder owner;

    final SubjectBean subject;

    SubjectMoreListener(SubjectHolder holder, SubjectBean pSubject) {
        owner = holder;
        subject = pSubject;
    }

    @Override
    public final void onClick(View pView) {
        SubjectListActivity.start(owner.activity, subject.title, subject.id, owner.feedType);
    }
}
