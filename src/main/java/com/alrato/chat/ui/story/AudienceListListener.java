/*
 * Applies the supporter-list response to an AudienceDialog. Status 1000 with players creates or
 * refills the dialog's adapter. In every other case it picks the loading view's error or content
 * state, depending on whether an adapter exists and holds items.
 */
package com.alrato.chat.ui.story;

import com.alrato.chat.model.result.GroundAudienceResponseBean;
import com.alrato.chat.net.ResponseCallback;

final class AudienceListListener extends ResponseCallback<GroundAudienceResponseBean> {
    final AudienceDialog dialog;
    
    AudienceListListener(AudienceDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public void onError(com.android.volley.ac error) {
        // With no adapter nothing was ever shown, so the error state is used; an empty adapter
        // gets the content state, and a non-empty one keeps its old list on screen.
        if(this.dialog.adapter == null) {
            this.dialog.loadingView.showError();
        }
        else {
            int count = this.dialog.adapter.getCount();
            if(count == 0) {
                this.dialog.loadingView.showContent();
            }
        }
    }
    
    @Override
    public final void onSuccess(GroundAudienceResponseBean result) {
        this.dialog.loadingView.showHidden();
        if(result.status == 1000) {
            // An empty list shows the content state and creates no adapter, so a later error still
            // falls into the null-adapter branch.
            if(result.data.no_viewpoint_last_support_players.size() == 0) {
                this.dialog.loadingView.showContent();
            }
            else {
                this.dialog.loadingView.showHidden();
                if(this.dialog.adapter == null) {
                    this.dialog.adapter = new StoryAudienceAdapter(this.dialog, result.data
                            .no_viewpoint_last_support_players);
                    this.dialog.gridView.setAdapter(this.dialog.adapter);
                }
                else {
                    this.dialog.adapter.setBeans(result.data.no_viewpoint_last_support_players);
                }
            }
        }
        else if(this.dialog.adapter == null) {
            this.dialog.loadingView.showError();
        }
        else {
            int count = this.dialog.adapter.getCount();
            if(count == 0) {
                this.dialog.loadingView.showContent();
            }
        }
    }
}
