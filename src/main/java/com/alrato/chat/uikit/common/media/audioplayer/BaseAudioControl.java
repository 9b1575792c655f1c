/*
 * Each play creates a new MediaPlayer and makes it currentAudioPlayer. The delayed setup and
 * onPrepared compare against that field, so a player that was replaced or stopped never starts.
 * startAudio stops any previous sound; play then sets the data source after the delay and starts
 * the player once it is prepared. stopAudio, used on completion, on errors and by callers, cancels
 * progress polling, releases the player and reports onEndPlay.
 */
package com.alrato.chat.uikit.common.media.audioplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * 单路音频播放控制：同一时间只播一个 Playable，播放准备好、进度(每 500 毫秒)和结束都通知监听者。
 * 听筒模式用通话音频流，否则用音乐流。
 */
public abstract class BaseAudioControl {

    public interface AudioControlListener {
        void onAudioControllerReady(Playable playable);

        void onEndPlay(Playable playable);

        void updatePlayingProgress(Playable playable, long curPosition);
    }

    /**
     * Milliseconds between progress reports while playing.
     */
    private static final long PROGRESS_INTERVAL = 500;

    protected Context mContext;
    protected MediaPlayer currentAudioPlayer;
    protected Playable currentPlayable;
    protected AudioControlListener audioControlListener;
    /**
     * Read only by getUserSettingAudioStreamType; changing it does not switch a player that is
     * already playing.
     */
    private boolean earPhoneMode;
    /**
     * Main-looper handler, so delayed setup and progress reports run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Polling ends by itself once the player is gone or no longer playing; only onPrepared
            // starts it again.
            if (currentAudioPlayer != null && currentAudioPlayer.isPlaying()) {
                if (audioControlListener != null) {
                    audioControlListener.updatePlayingProgress(currentPlayable, currentAudioPlayer.getCurrentPosition());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    protected BaseAudioControl(Context context, boolean suffix) {
        mContext = context;
    }

    public abstract Object getPlayingAudio();

    public abstract void startPlayAudioDelay(long delayMillis, Object data, AudioControlListener listener, int audioStreamType);

    public void setEarPhoneModeEnable(boolean enable) {
        earPhoneMode = enable;
    }

    public int getUserSettingAudioStreamType() {
        return earPhoneMode ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
    }

    public boolean isPlayingAudio() {
        return currentAudioPlayer != null;
    }

    /**
     * 停掉正在播的，再从头播放 playable；delay 为真时 delayMillis 毫秒后才开始
     */
    protected boolean startAudio(Playable playable, AudioControlListener listener, int audioStreamType,
                                 boolean delay, long delayMillis) {
        stopAudio();
        currentPlayable = playable;
        audioControlListener = listener;
        // A fresh start always begins at position 0, so onAudioControllerReady fires for it.
        play(audioStreamType, 0, delay ? delayMillis : 0);
        return true;
    }

    private void play(int audioStreamType, final int position, long delayMillis) {
        final MediaPlayer player = new MediaPlayer();
        currentAudioPlayer = player;
        player.setAudioStreamType(audioStreamType);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (player != currentAudioPlayer) {
                    return;
                }
                // position is nonzero only after a stream switch; a switch at 4200 ms seeks there
                // and skips the ready callback.
                mp.seekTo(position);
                mp.start();
                if (position == 0 && audioControlListener != null) {
                    audioControlListener.onAudioControllerReady(currentPlayable);
                }
                handler.post(progressTask);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopAudio();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopAudio();
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (player != currentAudioPlayer) {
                    return;
                }
                try {
                    // Set up only after the delay, so a stop or a new start during the delay makes
                    // the check above skip this player.
                    player.setDataSource(currentPlayable.getPath());
                    player.prepareAsync();
                } catch (Exception e) {
                    stopAudio();
                }
            }
        }, delayMillis);
    }

    /**
     * 换音频流(外放/听筒)：从当前位置用新的流接着播
     */
    protected void changeAudioStreamType(int audioStreamType) {
        if (currentAudioPlayer != null && currentAudioPlayer.isPlaying()) {
            // Read before release, since a released player can no longer report its position.
            int position = currentAudioPlayer.getCurrentPosition();
            // Released directly rather than through stopAudio, so no onEndPlay is reported and
            // currentPlayable and the listener carry over.
            currentAudioPlayer.release();
            play(audioStreamType, position, 0);
        }
    }

    public void stopAudio() {
        handler.removeCallbacks(progressTask);
        if (currentAudioPlayer != null) {
            currentAudioPlayer.release();
            currentAudioPlayer = null;
            // Reported only when a player existed, so calling stopAudio twice gives a single
            // onEndPlay.
            if (audioControlListener != null) {
                audioControlListener.onEndPlay(currentPlayable);
            }
        }
    }
}
