/*
 * Header row with feedback and search buttons. bind ignores its position and data and attaches
 * listeners that open the feedback and search screens from this holder's activity.
 */
package com.alrato.chat.ui.feed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.swipe.SwipeBindable;

public final class FeedHeaderViewHolder extends RecyclerView.ViewHolder implements SwipeBindable {

    /**
     * Package-private so FeedbackClickListener and SearchClickListener can read the activity to
     * launch from.
     */
    Activity activity;
    private Button feedbackButton;
    private Button searchButton;

    public FeedHeaderViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        this.feedbackButton = (Button) itemView.findViewById(R.id.subject_feedback);
        this.searchButton = (Button) itemView.findViewById(R.id.subject_search);
    }

    @Override
    public final void bind(int position, Object data) {
        // Fresh listeners are attached on every bind and replace any earlier ones on the same
        // buttons.
        this.feedbackButton.setOnClickListener(new FeedbackClickListener(this));
        this.searchButton.setOnClickListener(new SearchClickListener(this));
    }
}
