/*
 * Attaches the panel's audioTouchListener to hostAudioText when run, so the attachment can be
 * deferred by posting this task.
 */
package com.alrato.chat.ui.story.view;

final class SetTouchListenerTask implements Runnable {
    final StoryHostPanel owner;

    SetTouchListenerTask(StoryHostPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void run() {
        this.owner.hostAudioText.setOnTouchListener(this.owner.audioTouchListener);
    }
}
