/*
 * Turns a create-type choice for one story tag into navigation: onOnline opens CreateStoryActivity
 * with the tag and onOffline opens OfflineGroundActivity with it.
 */
package com.alrato.chat.ui.offline;

import android.app.Activity;

import com.alrato.chat.model.StoryTagBean;
import com.alrato.chat.ui.base.dialog.CreateTypeListener;
import com.alrato.chat.ui.live.create.CreateStoryActivity;

final class StoryTagActions implements CreateTypeListener
{
    final Activity activity;
    final StoryTagBean tag;

    StoryTagActions(Activity activity, StoryTagBean tag)
    {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onOnline()
    {
        CreateStoryActivity.launchWithTag(this.activity, this.tag);
    }

    @Override
    public final void onOffline()
    {
        OfflineGroundActivity.startWithTag(this.activity, this.tag);
    }
}
