/*
 * Plays a looping background track for an http(s) source, either from a copy already in
 * PeacockConfig.AUDIO_CACHE_DIR or after starting a download of it. togglePlayback is the entry
 * point: with no player it looks for the cached file and hands it to preparePlayer, and with a
 * player it either drops a preparation still pending or resumes a paused one. preparePlayer builds
 * a MediaPlayer and calls prepareAsync. onPrepared then seeks to seekPosition, starts playback
 * and, from position 0, kicks off progressHandler. Call setUrl, and optionally setSeekPosition and
 * setListener, before togglePlayback. The mediaPlayer field is shared by all methods and is set to
 * null whenever the player is released.
 */
package com.alrato.chat.ui.daily;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;

import com.alrato.chat.net2.HttpManager;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.DownloadUtils;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.PeacockConfig;

public final class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {
    private final String TAG = "AudioPlayer";
    /**
     * Starts empty so that isHttpUrl fails and togglePlayback does nothing until setUrl is called.
     */
    private String sourceUrl = "";
    /**
     * Offset in milliseconds, as MediaPlayer.seekTo takes it; it is applied only in onPrepared, so
     * it must be set before togglePlayback starts a preparation.
     */
    private int seekPosition;
    private PlaybackListener listener;
    Activity hostActivity;
    MediaPlayer mediaPlayer;
    /**
     * Set to false at the start of each preparePlayer and to true in onPrepared; togglePlayback
     * uses it to tell a pending load from a ready player.
     */
    private boolean prepared = false;

    public AudioPlayer(Activity activity) {
        this.hostActivity = activity;
    }

    public static boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("http");
    }

    /**
     * Does nothing once the host activity is finishing; otherwise each call assigns a new
     * MediaPlayer to the mediaPlayer field.
     */
    final void preparePlayer(String url) {
        if (!hostActivity.isFinishing()) {
            prepared = false;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(true);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            AudioManager audioManager = (AudioManager) hostActivity.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_NORMAL);
            mediaPlayer.setOnErrorListener(new MusicErrorListener(this));
            try {
                // reset puts the player in the Idle state that setDataSource requires.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                // Returns at once; playback is started later by onPrepared on this listener, not
                // here.
                mediaPlayer.prepareAsync();
                mediaPlayer.setLooping(true);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                if (mediaPlayer != null) {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    return;
                }
            } finally {
                if (listener != null) {
                    listener.onLoadStart();
                }
            }
        }
    }

    public final void togglePlayback() {
        if (isHttpUrl(sourceUrl)) {
            if (mediaPlayer != null) {
                // A second toggle while prepareAsync is still pending cancels the load: the player
                // is released and nulled and onLoadSuccess is reported.
                if (!prepared) {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    if (listener != null) {
                        listener.onLoadSuccess();
                    }
                } else if (!mediaPlayer.isPlaying()) {
                    try {
                        mediaPlayer.start();
                        if (listener != null) {
                            listener.onLoadStart();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // With no player, a cached copy of the URL is looked up first; if one exists it is
                // played locally and no network is used.
                String mp3File = DownloadUtils.getExistingFile(sourceUrl, PeacockConfig.AUDIO_CACHE_DIR);
                if (!TextUtils.isEmpty(mp3File)) {
                    preparePlayer(mp3File);
                } else if (!HttpManager.isNetworkAvailable(hostActivity)) {
                    CommonUtils.showToastText(hostActivity, "网络异常，背景音乐下载失败");
                } else if (!DownloadUtils.downloadingUrls.contains(sourceUrl)) {
                    if (listener != null) {
                        listener.onLoadFailure();
                    }
                    DownloadUtils.getOrDownload(sourceUrl, PeacockConfig.AUDIO_CACHE_DIR, new TextInputListener(this));
                }
            }
        }
    }

    public final void setSeekPosition(int position) {
        this.seekPosition = position;
    }

    public final void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public final void setUrl(String url) {
        sourceUrl = url;
    }

    /**
     * Only acts while playing, so calling it on a paused or missing player sends no listener
     * event.
     */
    public final void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            if (listener != null) {
                listener.onLoadSuccess();
            }
        }
    }

    /**
     * Releases and nulls the player in any state, and notifies the listener even when there was no
     * player.
     */
    public final void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (listener != null) {
            listener.onLoadSuccess();
        }
    }

    public final boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Milliseconds, or 0 when no player exists.
     */
    public final int getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        ELog.d(TAG, "MediaPlayer.getDuration():" + mediaPlayer.getDuration());
    }

    /**
     * Reset to 0 in onPrepared only when playback starts from the beginning.
     */
    int lastPosition = 0;

    @Override
    public final void onPrepared(MediaPlayer mp) {
        // mediaPlayer may already be null here after stop or a failed prepare.
        if (mediaPlayer != null) {
            prepared = true;
            try {
                mediaPlayer.seekTo(seekPosition);
                // Progress updates start only for a fresh start: seekPosition 0 clears
                // lastPosition and sends PROGRESS_MESSAGE (100) before start, while seekPosition
                // 5000 seeks to 5 s and sends nothing.
                if (seekPosition == 0) {
                    lastPosition = 0;
                    progressHandler.sendEmptyMessage(PROGRESS_MESSAGE);
                }
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private final int UPDATE_INTERVAL = 200;
    private final int FADE_DURATION = 3000;
    private final int PROGRESS_MESSAGE = 100;
    Handler progressHandler = new VolumeFadeHandler(this);
}
