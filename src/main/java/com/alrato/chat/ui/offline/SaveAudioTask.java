/*
 * Copies a finished recording into the session's storage through OfflineStoryUtils.copyAudioFile
 * on a background thread, then on the main thread writes the returned path into the message's
 * msgAudio.localPath.
 */
package com.alrato.chat.ui.offline;

import android.os.AsyncTask;

import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.util.ELog;

import java.io.File;

final class SaveAudioTask extends AsyncTask<Void, Void, String> {
    final OfflineMsgBean.OfflineMessage message;
    final AudioRecordCallback callback;
    final File audioFile;

    SaveAudioTask(AudioRecordCallback audioRecordCallback, File f, OfflineMsgBean.OfflineMessage
            offlineMessage) {
        this.callback = audioRecordCallback;
        this.audioFile = f;
        this.message = offlineMessage;
    }

    @Override
    protected final String doInBackground(Void[] voids) {
        return OfflineStoryUtils.copyAudioFile(callback.host.sessionId, audioFile);
    }

    @Override
    protected final void onPostExecute(String path) {
        super.onPostExecute(path);
        // The path is written into the same message object already handed to messageSender, so
        // anything holding that object sees the new path.
        message.msgAudio.localPath = path;
        ELog.d("save audio :" + message.msgAudio.localPath + " duration:" + message.msgAudio.duration);
    }
}
