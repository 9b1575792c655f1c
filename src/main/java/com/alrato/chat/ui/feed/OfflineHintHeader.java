/*
 * Builds a header that points the user to their drafts. header_offline_hint is inflated against
 * the given parent without attaching, so the caller adds getView() itself. setDraftCount puts the
 * count into the draft_hint format string, and setVisible expands or collapses the inner
 * header_root.
 */
package com.alrato.chat.ui.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.ui.base.EFragmentActivity;

public final class OfflineHintHeader {

    EFragmentActivity activity;
    private View hintView;
    private View hintContainer;
    private TextView draftHintText;

    public OfflineHintHeader(EFragmentActivity activity1, ViewGroup viewGroup) {
        this.activity = activity1;
        this.hintView = LayoutInflater.from(this.activity).inflate(R.layout.header_offline_hint, viewGroup, false);
        this.hintContainer = this.hintView.findViewById(R.id.header_root);
        this.draftHintText = (TextView) this.hintView.findViewById(R.id.tv_draft_hint);
        this.hintView.setOnClickListener(new OfflineHintClickListener(this));
    }

    public final View getView() {
        return hintView;
    }

    public final void setDraftCount(int size) {
        // Example: with size 3, String.format fills 3 into the draft_hint string.
        draftHintText.setText(String.format(activity.getString(R.string.draft_hint), size));
    }

    public final void setVisible(boolean show) {
        // This cast requires header_root's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) hintContainer.getLayoutParams();
        if (show) {
            lp.height = hintContainer.getContext().getResources().getDimensionPixelSize(R.dimen.host_header_height);
            hintContainer.setVisibility(View.VISIBLE);
        } else {
            // When hidden, header_root keeps a 1 px height and is INVISIBLE rather than GONE, so
            // it still takes part in layout; when shown, its height is host_header_height.
            lp.height = 1;
            hintContainer.setVisibility(View.INVISIBLE);
        }
        hintContainer.setLayoutParams(lp);
    }
}
