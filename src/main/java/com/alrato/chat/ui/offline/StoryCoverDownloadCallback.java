package com.alrato.chat.ui.offline;

import com.alrato.chat.model.OfflineStoryBean;
import com.alrato.chat.util.ELog;

/**
 * Choice callback for a story cover. onSelect stores the given local path on the story, and
 * onCancel only logs the title and image, leaving localPath unchanged.
 */
final class StoryCoverDownloadCallback implements ChoiceListener {

    final OfflineStoryBean story;
    final OfflineStoryUploader owner;

    StoryCoverDownloadCallback(OfflineStoryUploader uploader, OfflineStoryBean story) {
        this.owner = uploader;
        this.story = story;
    }

    @Override
    public final void onCancel() {
        ELog.d("下载" + this.story.title + " 的封面" + this.story.image + " failed");
    }

    @Override
    public final void onSelect(String localPath) {
        this.story.localPath = localPath;
    }
}
