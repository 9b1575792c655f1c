/*
 * On click, asks the story starter reached through its StoryStartCallback2 owner to end the
 * response's ground, with EndStoryResponseListener handling the reply.
 */
package com.alrato.chat.ui.live.create;

import android.view.View;

import com.alrato.chat.model.result.StoryStartRespBean;

final class EndStoryClickListener implements View.OnClickListener{
	final StoryStartCallback2 owner;
	final StoryStartRespBean response;
	EndStoryClickListener(StoryStartCallback2 xowner, StoryStartRespBean xresponse)
	{
		owner = xowner;
		response = xresponse;
	}
	@Override
	public final void onClick(View view) {
		owner.parent.owner.storyStarter.endGround(response.data.story_ground.id,
			new EndStoryResponseListener(this));
	}
}
