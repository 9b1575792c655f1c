/*
 * Plays the voice clip of a story comment through one shared player, first downloading the file
 * into the audio cache when it is not on disk. playAudio toggles or switches clips and raises the
 * music volume to at least half its maximum. It then either starts playback or hands a download to
 * AudioDownloadListener, which later calls back into startDownloadedAudio. The proximity sensor,
 * registered by initSensor and removed by destroySensor, moves output between speaker and earpiece
 * while a clip plays. audioData, listener and downloadTask are shared between this class and the
 * download listener.
 */
package com.alrato.chat.ui.story.comment;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.alrato.chat.BiBiApplication;
import com.alrato.chat.R;
import com.alrato.chat.model.CommentItemBean.AudioData;
import com.alrato.chat.uikit.common.media.audioplayer.BaseAudioControl;
import com.alrato.chat.uikit.common.media.audioplayer.BaseAudioControl.AudioControlListener;
import com.alrato.chat.uikit.common.media.audioplayer.Playable;
import com.alrato.chat.ui.share.ImageFileHelper;
import com.alrato.chat.uikit.common.util.string.MD5;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.PeacockConfig;

import java.io.File;

public class CommentAudioControl extends BaseAudioControl implements SensorEventListener {

    /**
     * Single process-wide instance; null until getOrCreateInstance first runs.
     */
    private static CommentAudioControl instance = null;

    private CommentAudioControl(Context context) {
        super(context, false);
    }

    /**
     * Returns null if getOrCreateInstance has not run yet.
     */
    public static CommentAudioControl getInstance() {
        return instance;
    }

    /**
     * Double-checked creation: only the first caller's context reaches the constructor, and later
     * contexts are ignored. Earphone mode is reset to off on every call, not only on creation.
     */
    public static CommentAudioControl getOrCreateInstance(Context context) {
        if (instance == null) {
            synchronized (CommentAudioControl.class) {
                if (instance == null) {
                    instance = new CommentAudioControl(context);
                }
            }
        }

        instance.setEarPhoneModeEnable(false);

        return instance;
    }

    // Lets the download listener start playback through the protected startAudio
    final boolean startDownloadedAudio(Playable playable, AudioControlListener listener, int streamType) {
        return startAudio(playable, listener, streamType, false, 0L);
    }

    /**
     * Turns earphone mode on when a wired headset is plugged in and off otherwise. It is called
     * right before each playback start, so the stream follows the current headset state.
     */
    final void refreshEarPhoneMode() {
        AudioManager audioManager =
                (AudioManager) BiBiApplication.getAppContext()
                        .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isWiredHeadsetOn()) {
            ELog.e("当前耳机插着");
            setEarPhoneModeEnable(true);
        } else {
            ELog.e("当前耳机没有插");
            setEarPhoneModeEnable(false);
        }
    }

    /**
     * Clip and callback of the latest playAudio call; the download listener reads both when its
     * download ends.
     */
    AudioControlListener listener;
    AudioData audioData;
    /**
     * Tapping the clip that is already playing stops it and returns. Tapping it while its download
     * is pending calls f on that task, clears downloadTask and carries on to start again. For a
     * different clip, a pending task gets the same treatment; if no task is pending, a playing
     * clip is stopped.
     */
    public final void playAudio(AudioData audioData, AudioControlListener listener) {
        if (this.audioData != null) {
            if (this.audioData.isSameAudio(audioData)) {
                if(isPlayingAudio()){
                    ELog.d("之前正在播的正是它  就停止掉它");
                    stopAudio();
                    return;
                } else if (downloadTask != null) {
                    downloadTask.f();
                    downloadTask = null;
                }
            } else {
                if (downloadTask != null){
                    downloadTask.f();
                    downloadTask = null;
                    ELog.d("之前准备播的还没有下载成功");
                } else{
                    if(isPlayingAudio()){
                        stopAudio();
                        ELog.d("之前正在播其他的");
                    }
                }
            }
        }



        // A music volume below half the maximum is raised to exactly half, with the system volume
        // UI shown. Example: a maximum of 15 gives 15/2 = 7 by integer division, so a volume of 3
        // becomes 7 and a volume of 9 is left alone.
        AudioManager audioManager =
                (AudioManager) mContext
                        .getSystemService(Context.AUDIO_SERVICE);
        int streamVolume = audioManager.getStreamVolume(
                AudioManager.STREAM_MUSIC);
        int flag = AudioManager.FLAG_SHOW_UI;

        int maxVolume = audioManager
                .getStreamMaxVolume(
                        AudioManager.STREAM_MUSIC) / 2;

        if (streamVolume < maxVolume) {
            audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    maxVolume,
                    flag);
        }
        this.audioData = audioData;
        this.listener = listener;



        // A remote URL always wins. Its cache path is the audio cache directory plus the MD5 of
        // the URL, so the same URL maps to the same file on every call. Only without a URL is a
        // stored local_path used.
        String localPath = null;

        if(!TextUtils.isEmpty(audioData.audio_url)) {
            localPath = PeacockConfig.audioCacheDir + MD5.getStringMD5(audioData.audio_url);
        } else if(!TextUtils.isEmpty(audioData.local_path)){
            localPath = audioData.local_path;
        }

        if(TextUtils.isEmpty(localPath)){
            ELog.e("录音文件不存在");
            CommonUtils.showToast(mContext,R.string.audio_not_exsit);
            return;
        }
        // A cached or local file plays at once with no delay. Its path is written back to
        // audioData because the playable reads local_path.
        File file = new File(localPath);
        if (file.exists()) {
            ELog.d("音频文件已经下载了");
            audioData.local_path = localPath;
            refreshEarPhoneMode();
            startAudio(new CommentAudioPlayable(audioData), listener, getUserSettingAudioStreamType(), false, 0);
            return;
        }

        // Reached when local_path names a file that is gone and there is no URL to fetch it from.
        String url = audioData.audio_url;
        if (TextUtils.isEmpty(url)) {
            ELog.e("录音文件不存在");
            CommonUtils.showToast(mContext,R.string.audio_not_exsit);
            return;
        }
        // The task is kept in downloadTask so that a later tap or stopAudio can reach it; the
        // listener clears it again.
        AudioDownloadListener l = new AudioDownloadListener(this, url, localPath);
        com.liulishuo.filedownloader.ah.a();
        com.liulishuo.filedownloader.a_2 task = com.liulishuo.filedownloader.ah.a(url).a(localPath).b().a().a(l);
        task.e();
        downloadTask = task;
    }

    /**
     * Pending download for audioData, or null when none. Set by playAudio and cleared by playAudio
     * or AudioDownloadListener.
     */
    com.liulishuo.filedownloader.a_2 downloadTask;

    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;

    /**
     * The sensor manager and proximity sensor are looked up once and then reused. Each call still
     * registers the listener again, and creates and acquires a new proximity screen-off wake lock,
     * which lets the screen go dark while the phone is held to the ear. Pair each call with
     * destroySensor.
     */
    public final void initSensor() {
        ELog.e("initSensor");

        if (sensorManager == null) {
            sensorManager = (SensorManager) mContext
                    .getSystemService(Context.SENSOR_SERVICE);
            proximitySensor = sensorManager.getDefaultSensor(
                    Sensor.TYPE_PROXIMITY);
        }

        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);

        powerManager =
                (PowerManager) BiBiApplication.getAppContext()
                        .getSystemService(Context.POWER_SERVICE);
        wakeLock =
                powerManager.newWakeLock(
                        PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyPower");
        wakeLock.acquire();
    }

    /**
     * Unregisters the sensor listener and releases the current wake lock. Turning off reference
     * counting first makes this single release free the lock even if onSensorChanged acquired it
     * more than once.
     */
    public final void destroySensor() {
        ELog.e("destroySensor");

        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }

        if (wakeLock != null) {
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public Object getPlayingAudio() {
        return audioData;
    }



    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        ELog.d(event);
        AudioManager audioManager =
                (AudioManager) BiBiApplication.getAppContext()
                        .getSystemService(Context.AUDIO_SERVICE);

            if (currentAudioPlayer != null && currentAudioPlayer.isPlaying()) {

                if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                    float distance = event.values[0];

                    if (distance >= proximitySensor.getMaximumRange()) {
                        ELog.e("外放");

                        //检测耳机是否插着
                        if (audioManager.isWiredHeadsetOn()) {
                            ELog.e("当前耳机插着");
                            changeAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                        } else {
                            ELog.e("当前耳机没有插");
                            changeAudioStreamType(AudioManager.STREAM_MUSIC);
                        }

                        if (wakeLock != null) {
                            if (!wakeLock.isHeld()) {
                                wakeLock.acquire();
                            }
                        } else{
                            ELog.e("外放时候 localWakeLock = null");
                        }

                    } else {//听筒模式
                        if (!audioManager.isWiredHeadsetOn()) {
                            ELog.e("听筒");
                            changeAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                        } else{
                            ELog.e("插着 耳机  不做音频切换");
                        }
                    }
                }

        }
    }

    /**
     * Refuses and shows a toast when external storage is not mounted. dataObj must be an AudioData
     * or the cast throws.
     */
    @Override
    public void startPlayAudioDelay(long delay, Object dataObj,
                                    AudioControlListener controlListener, int streamType) {
        if(!ImageFileHelper.isExternalStorageMounted()){
            Toast.makeText(mContext,R.string.sdcard_not_exist_error,Toast.LENGTH_SHORT).show();
            return;
        }

        CommentAudioPlayable p = new CommentAudioPlayable((AudioData) dataObj);
        startAudio(p, controlListener, getUserSettingAudioStreamType(), true, delay);
    }

    @Override
    public void stopAudio() {
        super.stopAudio();


        if(downloadTask != null){
            downloadTask.f();
        }
    }
}
