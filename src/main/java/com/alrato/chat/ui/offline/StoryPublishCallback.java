/*
 * Handles the server reply to publishing an offline story. A network error or a status other than
 * 1000 reaches the listener's onError with a string resource. A status of 1000 passes the story
 * ground id and share text to onDataLoaded. On status 1000, onResult also deletes the story's
 * local directory and its OfflineStoryTable row.
 */
package com.alrato.chat.ui.offline;

import com.android.volley.ac;
import com.alrato.chat.R;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.StoryResponseBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.storage.OfflineStoryTable;
import com.alrato.chat.ui.share.ImageFileHelper;

import java.io.File;

final class StoryPublishCallback extends ResponseCallback {
    final OfflineUploadThread uploadThread;

    StoryPublishCallback(OfflineUploadThread uploadThread) {
        this.uploadThread = uploadThread;
    }

    @Override
    public final void onError(ac error) {
        // Every network failure maps to the same net_error text; the error details are not passed
        // on.
        PhoneCallView listener = this.uploadThread.uploader.listener;
        String message = this.uploadThread.uploader.activity.getString(R.string.net_error);
        listener.onError(message);
    }

    @Override
    public final void onResult(RespStatusResultBean bean) {
        StoryResponseBean response = (StoryResponseBean)bean;
        super.onResult(response);
        if(response.status == 1000) {
            // the story is published, so its local files and record are removed
            String directory = OfflineStoryUtils.getStoryDirectory(String.valueOf(this.uploadThread.uploader.story.dataId));
            ImageFileHelper.deleteRecursively(new File(directory));
            OfflineStoryTable.getInstance();
            // The row is keyed by the story's dataId, the same id that names the deleted
            // directory.
            OfflineStoryTable.deleteStory(this.uploadThread.uploader.story.dataId);
        }

    }

    @Override
    public final void onSuccess(RespStatusResultBean bean) {
        StoryResponseBean response = (StoryResponseBean)bean;
        super.onSuccess(response);

        if(response.status != 1000) {
            PhoneCallView listener = this.uploadThread.uploader.listener;
            String message = this.uploadThread.uploader.activity.getString(R.string.publish_failed);
            listener.onError(message);
        } else {
            // Defaults of 0 and an empty string are passed on when data, story_ground or copyInfo
            // is missing, so onDataLoaded runs for any reply with status 1000.
            long storyGroundId = 0L;
            String shareText = "";
            if(response.data != null) {
                if(response.data.story_ground != null) {
                    storyGroundId = response.data.story_ground.id;
                }

                if(response.data.copyInfo != null) {
                    shareText = response.data.copyInfo.weibo_share;
                }
            }

            this.uploadThread.uploader.listener.onDataLoaded(storyGroundId, shareText);
        }

    }
}
