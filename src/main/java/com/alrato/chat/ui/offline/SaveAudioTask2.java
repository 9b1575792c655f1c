/*
 * Copies a finished recording in the background. It copies the recording under the activity's
 * dataId, stores the copied path on the attachment, and publishes the attachment as the
 * "phone_call_data" extra with a -1 result.
 */
package com.alrato.chat.ui.offline;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.util.ELog;

import java.io.File;

final class SaveAudioTask2 extends AsyncTask<Void, Void, String> {
    final File file;
    final RecordCallback owner;

    SaveAudioTask2(RecordCallback callback, File file) {
        this.owner = callback;
        this.file = file;
    }

    @Override
    protected final String doInBackground(Void... params) {
        // Runs off the main thread. The copy is keyed by the activity's dataId.
        return OfflineStoryUtils.copyAudioFile(this.owner.activity.dataId, this.file);
    }

    @Override
    protected final void onPostExecute(String path) {
        super.onPostExecute(path);
        // Runs back on the main thread. The copied path replaces the raw recording path before the
        // attachment is serialised into the result.
        this.owner.activity.attachment.localPath = path;
        ELog.d("save audio :" + this.owner.activity.attachment.localPath + " duration:" + this.owner.activity.attachment.duration);
        this.owner.activity.getIntent().putExtra("phone_call_data", JSON.toJSONString(this.owner.activity.attachment));
        this.owner.activity.activity.setResult(-1, this.owner.activity.getIntent());
    }
}
