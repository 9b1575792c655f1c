/*
 * Stand-in for the NetEase IM SDK's recorder (com.netease.nimlib.sdk.media.record.AudioRecorder),
 * a device: no microphone is opened. A recording lasts from startRecord to completeRecord and is
 * written as silent AAC frames of that length into the cache directory; one still going at the
 * maximum time is stopped and only reported as such. Callbacks run on the main looper.
 */
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class AudioRecorder {
    /** One ADTS frame of silence: AAC-LC, 44.1 kHz, mono, 1024 samples (about 23.2 ms). */
    private static final byte[] SILENT_FRAME = {
            (byte) 0xFF, (byte) 0xF1, 0x50, 0x40, 0x01, 0x7F, (byte) 0xFC, 0x01, 0x18, 0x20, 0x07};
    private static final double FRAME_MS = 1024 * 1000.0 / 44100;

    private final Context context;
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable maxTimeReached = new Runnable() {
        @Override
        public void run() {
            if (file != null) {
                file = null;
                callback.onRecordReachedMaxTime(maxDuration);
            }
        }
    };
    private File file;
    private long startTime;

    /** maxDuration is in seconds. */
    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context;
        this.recordType = recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        if (file != null) {
            return;
        }
        File dir = new File(context.getCacheDir(), "audio");
        dir.mkdirs();
        file = new File(dir, System.currentTimeMillis() + "." + recordType.name().toLowerCase());
        startTime = SystemClock.elapsedRealtime();
        final File started = file;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRecordReady();
                callback.onRecordStart(started, recordType);
            }
        });
        handler.postDelayed(maxTimeReached, maxDuration * 1000L);
    }

    /** Ends the recording: cancel drops it, otherwise it is written and reported with its length. */
    public void completeRecord(final boolean cancel) {
        if (file == null) {
            return;
        }
        handler.removeCallbacks(maxTimeReached);
        final File recorded = file;
        final long duration = SystemClock.elapsedRealtime() - startTime;
        file = null;
        boolean written = false;
        if (!cancel) {
            try (OutputStream out = new FileOutputStream(recorded)) {
                for (long frames = Math.round(duration / FRAME_MS); frames > 0; frames--) {
                    out.write(SILENT_FRAME);
                }
                written = true;
            } catch (IOException e) {
                // reported as a failed recording below
            }
        }
        final boolean success = written;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cancel) {
                    callback.onRecordCancel();
                } else if (success) {
                    callback.onRecordSuccess(recorded, duration, recordType);
                } else {
                    callback.onRecordFail();
                }
            }
        });
    }

    /** No microphone: the level is that of silence. */
    public int getCurrentRecordMaxAmplitude() {
        return 0;
    }
}
