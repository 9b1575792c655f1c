/*
 * Handles the choice made in the create-type dialog for one story bean. The online choice shows
 * the owner's progress dialog and starts a ground through the owner's StoryApi. The offline choice
 * hands the bean to the owner's createStory.
 */
package com.alrato.chat.ui.live.create;

import com.alrato.chat.model.StorySerialBean;
import com.alrato.chat.ui.base.dialog.CreateTypeListener;
import com.alrato.chat.ui.story.adapter.StoryApi;

final class CreateConfirmListener implements CreateTypeListener {
    final StorySerialBean bean;
    final OfflineStoryCreator owner;

    CreateConfirmListener(OfflineStoryCreator owner, StorySerialBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public final void onOnline() {
        // The starter is built on the first online pick and kept on the owner, so later picks
        // reuse it.
        if (owner.storyStarter == null) {
            owner.storyStarter = new StoryApi(owner.activity);
        }
        owner.progressDialog.show();
        owner.storyStarter.createGround(bean.story_id, new StoryStartCallback2(this));
    }

    @Override
    public final void onOffline() {
        owner.createStory(bean);
    }
}
