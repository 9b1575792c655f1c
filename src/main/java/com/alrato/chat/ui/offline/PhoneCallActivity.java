/*
 * Full-screen phone-call page with two roles, chosen in onCreate from the launch extras: an
 * incoming call that plays back an audio attachment, or a recorder that captures a new one.
 * launchWithAttachment sends no data_id, so mode 0 parses the attachment, rings with a looping raw
 * sound and a wave animation, and resolves the audio to a cached file or starts a download.
 * Answering returns RESULT_OK with the launch intent, and declining animates the screen away and
 * posts FinishWithResultRunnable. launchWithDataId and launchForNewRole send data_id, which gives
 * mode 1 or 2 and shows the record, again, save and cancel controls instead. In those modes the
 * recording flag and the attachment field decide what each tap on the record button does, and
 * onDestroy stops or completes the player, download, recorder and ringtone it still holds.
 */
package com.alrato.chat.ui.offline;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.model.CommentItemBean;
import com.alrato.chat.model.OfflineMsgBean;
import com.alrato.chat.model.OfflineRoleBean;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.image.ECustomImageView;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.ui.story.comment.CommentAudioControl;
import com.alrato.chat.uikit.common.util.string.MD5;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.PeacockConfig;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.RecordType;

import java.io.File;

/**
 * 打电话功能页
 */

public class PhoneCallActivity extends EFragmentActivity implements View.OnClickListener{
    private RelativeLayout rootLayout;
    private ECustomImageView avatarView;
    private TextView nickView;
    private TextView statusView;
    private ENetImageView waveView;

    /**
     * Audio of the call. It is parsed from phone_call_data in mode 0 and starts null in modes 1
     * and 2. The again button resets it to null, and while it is non-null a record tap plays it
     * instead of recording.
     */
    OfflineMsgBean.AudioAttachment attachment;
    TextView tipView;

    CommentAudioControl commentPlayer;
    private MediaPlayer mediaPlayer;

    private LinearLayout playLayout;
    TextView listenButton;
    TextView denyButton;

    private LinearLayout recordLayout;
    TextView againButton;
    TextView recordButton;
    TextView saveButton;
    private TextView cancelButton;

    /**
     * Also read by onDestroy to decide whether an unfinished take must be completed.
     */
    boolean recording = false;  //是否正在录制

    /**
     * Created on the first record tap and reused for every retake.
     */
    public AudioRecorder recorder;

    /**
     * Cancelled and nulled when the user stops recording, and cancelled in onDestroy if a take is
     * still running.
     */
    RecordCountDownTimer timer;

    /**
     * Set only in onCreate: data_id absent gives 0, data_id of 0 or more gives 1, and a negative
     * one such as -100 gives 2.
     */
    int mode = 0;  //0直接打开，1有dataId，2新增角色
    int dataId;  //打开时传参
    private OfflineRoleBean role;
    long startTime = 0;

    /**
     * Handle returned by downloadAudio so onDestroy can call f() on it. It stays null when the
     * audio was already cached.
     */
    com.liulishuo.filedownloader.a_2 downloadTask;

    View topContainer;

    /**
     * Stops startWaveAnimation from starting the animation again; stopWaveAnimation clears it.
     */
    private boolean waveAnimating = false;

    /**
     * Starts the frame animation at most once until stopWaveAnimation runs. If the wave drawable
     * is not an AnimationDrawable it does nothing and the flag stays false.
     */
    final void startWaveAnimation() {
        if (waveAnimating) {
            return;
        }
        if (!(waveView.getDrawable() instanceof AnimationDrawable)) {
            return;
        }
        ((AnimationDrawable) waveView.getDrawable()).start();
        waveAnimating = true;
    }

    /**
     * Has no flag check, so onCreate can use it to leave the freshly set wave drawable in its
     * stopped state.
     */
    final void stopWaveAnimation() {
        if (!(waveView.getDrawable() instanceof AnimationDrawable)) {
            return;
        }
        ((AnimationDrawable) waveView.getDrawable()).stop();
        waveAnimating = false;
    }

    /**
     * Fades the top area out while moving it up 200dp over 400 ms; FinishActivityRunnable runs at
     * 500 ms, after the animation ends. The listen button is disabled so it cannot start this
     * twice.
     */
    final void hideTopContainer()
    {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(topContainer, "alpha", 1.0f, 0.0f);
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(topContainer, "y", topContainer.getY(), topContainer.getY() - CommonUtils.dpToPx(activity, 200.0f));
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(400);
        set.playTogether(fadeOut, moveUp);
        set.start();
        getHandler().postDelayed(new FinishActivityRunnable(this), 500);
        listenButton.setClickable(false);
    }

    /**
     * Clears the recording flag and always returns false.
     */
    final boolean resetRecording()
    {
        recording = false;
        return false;
    }

    boolean callEnded = false;

    /**
     * Gives the record button its playback look after a take. While attachment is set, the next
     * tap goes to the playback branch of tv_record.
     */
    final void showRecordedState()
    {
        recording = false;
        againButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        Drawable top = activity.getResources().getDrawable(R.drawable.phone_call_play);
        top.setBounds(0,0,top.getMinimumWidth(),top.getMinimumHeight());
        recordButton.setCompoundDrawables(null,top,null,null);
        recordButton.setText(R.string.check_record);
    }

    /**
     * Passes false to completeRecord, where onDestroy passes true. The timer is nulled so a later
     * stop does not cancel it again.
     */
    final void stopRecording()
    {
        recorder.completeRecord(false);
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Rounds milliseconds to the nearest second before formatting: 1499 ms shows 1 s, 1500 ms
     * shows 2 s, and 61400 ms shows 61 s.
     */
    final void showElapsedTime(long time)
    {
        int seconds = (int) Math.round(time / 1000.0);
        String timeStr = CommonUtils.formatMinutesSeconds(seconds);
        statusView.setText(timeStr);
    }

    /**
     * A data_id of -100 makes onCreate choose mode 2. The role travels as JSON, and the result
     * comes back under request code 2222.
     */
    public static void launchForNewRole(EFragmentActivity activity, OfflineRoleBean role){
        Intent intent = new Intent(activity,PhoneCallActivity.class);
        intent.putExtra("data_id", -100);
        intent.putExtra("role_info", JSON.toJSONString(role));
        activity.startActivityForResult(intent, 2222);
    }
    /**
     * A dataId of 0 or more gives mode 1; a negative one would fall into mode 2.
     */
    public static void launchWithDataId(EFragmentActivity activity,int dataId,OfflineRoleBean role){
        Intent intent = new Intent(activity,PhoneCallActivity.class);
        intent.putExtra("data_id", dataId);
        intent.putExtra("role_info",JSON.toJSONString(role));
        activity.startActivityForResult(intent, 2222);
    }
    /**
     * Leaves out data_id, which is what makes onCreate choose mode 0. Because answering returns
     * the launch intent as the result, the caller gets its own Uni_MsgId and phone_call_data
     * extras back.
     */
    public static void launchWithAttachment(int requestCode, EFragmentActivity activity, String mUniMsgId, OfflineMsgBean.AudioAttachment attachment, OfflineRoleBean fromRole){
        Intent intent = new Intent(activity,PhoneCallActivity.class);
        intent.putExtra("phone_call_data", JSON.toJSONString(attachment));
        intent.putExtra("Uni_MsgId", mUniMsgId);
        intent.putExtra("role_info",JSON.toJSONString(fromRole));
        activity.startActivityForResult(intent, requestCode);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tv_listen:
            {
                // Silences the ringtone first. The field is nulled so deny and onDestroy do not
                // touch the released player.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                ELog.d("接听电话："+getIntent().getExtras().getString("Uni_MsgId"));
                // Checked after the ringtone is stopped. A tap before the audio has a local path
                // silences the ring but leaves the call unanswered.
                if (TextUtils.isEmpty(attachment.localPath)) {
                    ELog.e("数据异常");
                    return;
                }
                // The result data is the launch intent itself, extras included.
                activity.setResult(RESULT_OK, getIntent());
                denyButton.setVisibility(View.INVISIBLE);
                statusView.setText(R.string.answer_success);
                // Slides the listen button from the left edge to the centre: on a 1080 px screen
                // with a 200 px button it ends at x = 440.
                ObjectAnimator translate = ObjectAnimator.ofFloat(listenButton, "x", 0, (ScreenUtil.screenWidth - listenButton.getWidth()) / 2);
                translate.setInterpolator(new AccelerateDecelerateInterpolator());
                translate.setDuration(400);
                translate.start();
                translate.addListener(new CallAnimatorListener(this));
                // Blocks a second answer tap while the slide runs.
                listenButton.setClickable(false);
                break;
            }
            case R.id.tv_deny:
            {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    stopWaveAnimation();
                    mediaPlayer = null;
                }
                ELog.d("拒接电话："+getIntent().getExtras().getString("Uni_MsgId"));
                // The listen button is hidden and, below, made unclickable, so the call cannot be
                // answered during the 500 ms before FinishWithResultRunnable runs.
                listenButton.setVisibility(View.INVISIBLE);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(topContainer, "alpha", 1.0f, 0.0f);
                ObjectAnimator translateY = ObjectAnimator.ofFloat(topContainer, "y", topContainer.getY(), topContainer.getY() - CommonUtils.dpToPx(activity, 200.0f));
                // The deny button moves from the right edge to the centre; both ends are computed
                // with listenButton's width.
                ObjectAnimator translate2 = ObjectAnimator.ofFloat(denyButton, "x", ScreenUtil.screenWidth - listenButton.getWidth(), (ScreenUtil.screenWidth - listenButton.getWidth()) / 2);
                AnimatorSet set2 = new AnimatorSet();
                set2.setInterpolator(new AccelerateDecelerateInterpolator());
                set2.setDuration(400);
                set2.playTogether(animator2, translateY, translate2);
                set2.start();
                getHandler().postDelayed(new FinishWithResultRunnable(this), 500);
                listenButton.setClickable(false);
                break;
            }
            case R.id.tv_again:
            {
                // Discards the take. A null attachment sends the next record tap down the
                // start-recording branch, and showElapsedTime(0) resets the time display.
                recording = false;
                attachment = null;
                stopWaveAnimation();
                if (commentPlayer != null)
                {
                    commentPlayer.stopAudio();
                }
                Drawable top = activity.getResources().getDrawable(R.drawable.phone_call_record_start);
                top.setBounds(0,0,top.getMinimumWidth(),top.getMinimumHeight());
                recordButton.setCompoundDrawables(null,top,null,null);
                againButton.setVisibility(View.GONE);
                saveButton.setVisibility(View.GONE);
                recordButton.setText(R.string.start_record);
                showElapsedTime(0L);
                break;
            }
            case R.id.tv_record:
            {
                // Three cases: not recording and no take starts recording, not recording with a
                // take plays it, and recording stops it.
                if (!recording)
                {
                    if (attachment == null)
                    {
                        Drawable top = activity.getResources().getDrawable(R.drawable.phone_call_record_stop);
                        top.setBounds(0,0,top.getMinimumWidth(),top.getMinimumHeight());
                        recordButton.setCompoundDrawables(null,top,null,null);
                        recording = true;
                        againButton.setVisibility(View.GONE);
                        saveButton.setVisibility(View.GONE);
                        recordButton.setText(R.string.pause_record);
                        // 60 * 60 = 3600 is passed as the recorder's duration limit.
                        if (recorder == null)
                            recorder = new AudioRecorder(activity, RecordType.AAC, 60 * 60, new RecordCallback(this));
                        // Keeps the screen from turning off during the take.
                        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        recorder.startRecord();
                    }
                    else
                    {
                        if (TextUtils.isEmpty(attachment.localPath))
                        {
                            ELog.e("数据异常");
                            return;
                        }
                        sendRecording();
                    }
                }
                else
                {
                    recording = false;
                    stopRecording();
                    showRecordedState();
                }
                break;
            }
            case R.id.tv_save:
            {
                // Unlike cancel, this does not call setResult here.
                activity.finish();
                break;
            }
            case R.id.tv_cancel:
            {
                setResult(RESULT_CANCELED);
                activity.finish();
                break;
            }
        }
    }

    /**
     * Plays the current take through the shared CommentAudioControl, fetched lazily by
     * getOrCreateInstance with the application context.
     */
    final void sendRecording()
    {
        if (commentPlayer == null) {
            commentPlayer = CommentAudioControl.getOrCreateInstance(activity.getApplicationContext());
        }
        commentPlayer.playAudio(new CommentItemBean.AudioData(attachment),new AudioPlaybackListener(this));
    }

    /**
     * Builds a download from url to localPath through the filedownloader chain. It attaches
     * AudioDownloadListener with the same url, path and init flag, then calls e() on the task
     * before returning it.
     */
    final com.liulishuo.filedownloader.a_2 downloadAudio(String url,String localPath,boolean init) {
        com.liulishuo.filedownloader.ah.a();
        com.liulishuo.filedownloader.a_2 task = com.liulishuo.filedownloader.ah.a(url)
                .a(localPath)
                .b()
                .a()
                .a(new AudioDownloadListener(this,url,localPath,init));
                task.e();

        return task;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_call);

        // The presence of data_id decides the mode; only mode 0 reads phone_call_data. Every
        // launcher sends role_info.
        if (getIntent().getExtras() !=null){
            if(getIntent().hasExtra("data_id")){
                dataId = getIntent().getIntExtra("data_id",0);
                if (dataId >= 0){
                    mode = 1;
                }else {
                    mode = 2;
                }
            }else {
                mode = 0;
                attachment = JSON.parseObject(getIntent().getStringExtra("phone_call_data"), OfflineMsgBean.AudioAttachment.class);
            }
            role = JSON.parseObject(getIntent().getStringExtra("role_info"), OfflineRoleBean.class);
        }else{
            ELog.e("数据错误");
            activity.finish();
        }


        rootLayout = (RelativeLayout) activity.findViewById(R.id.root);
        avatarView = (ECustomImageView) activity.findViewById(R.id.iv_avatar);
        nickView = (TextView) activity.findViewById(R.id.tv_nick);
        statusView = (TextView) activity.findViewById(R.id.tv_status);
        waveView = (ENetImageView)activity.findViewById(R.id.iv_wave);
        waveView.setImageResource(R.drawable.audio_play_wave);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) waveView.getLayoutParams();
        Drawable drawable = activity.getResources().getDrawable(R.drawable.wave_0);

        params.width = ScreenUtil.screenWidth;
        // Keeps wave_0's aspect ratio at full screen width. Multiplying before dividing avoids
        // integer truncation: 1080 * 240 / 720 = 360, whereas 240 / 720 alone would give 0.
        params.height = params.width * drawable.getMinimumHeight() / drawable.getMinimumWidth();

        waveView.setLayoutParams(params);
        stopWaveAnimation();

        playLayout = (LinearLayout) activity.findViewById(R.id.rl_play);
        listenButton = (TextView) activity.findViewById(R.id.tv_listen);
        listenButton.setOnClickListener(this);
        denyButton = (TextView) activity.findViewById(R.id.tv_deny);
        denyButton.setOnClickListener(this);
        recordLayout = (LinearLayout) activity.findViewById(R.id.rl_record);
        againButton = (TextView) activity.findViewById(R.id.tv_again);
        againButton.setOnClickListener(this);
        recordButton = (TextView) activity.findViewById(R.id.tv_record);
        recordButton.setOnClickListener(this);
        saveButton = (TextView) activity.findViewById(R.id.tv_save);
        saveButton.setOnClickListener(this);
        cancelButton = (TextView) activity.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        tipView = (TextView) activity.findViewById(R.id.tv_phone_call_tip);
        topContainer = activity.findViewById(R.id.ll_top_container);

        if (mode == 0)
        {
            statusView.setText(R.string.call_in);
            recordLayout.setVisibility(View.GONE);
            playLayout.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);

            // Off Wi-Fi, the tip is shown and HideViewRunnable is posted for one second later.
            if (CommonUtils.isWifiConnected(appContext))
            {
                tipView.setVisibility(View.GONE);
            }
            else
            {
                tipView.setVisibility(View.VISIBLE);
                getHandler().postDelayed(new HideViewRunnable(this), 1000);
            }
            String cachePath = null;
            boolean audioCached;
            // The cache file is named by the MD5 of the URL under AUDIO_CACHE_DIR, so one URL
            // always maps to one file. Without a URL, the given local path is used as is.
            if (!TextUtils.isEmpty(attachment.url))
            {
                cachePath = PeacockConfig.AUDIO_CACHE_DIR + MD5.getStringMD5(attachment.url);
            }
            else if (!TextUtils.isEmpty(attachment.localPath))
            {
                cachePath = attachment.localPath;
            }
            else
            {
                ELog.e("录音文件不存在");
                CommonUtils.showToast(appContext,R.string.audio_not_exsit);
                activity.finish();
            }
            if (cachePath != null)
            {
                File file = new File(cachePath);
                // An existing file becomes localPath right away, so answering works without a
                // download.
                if (!file.exists())
                {
                    audioCached = false;
                }
                else
                {
                    audioCached = true;
                    ELog.d("音频文件已经下载了");
                    attachment.localPath = cachePath;
                }
                if (!audioCached)
                {
                    // The download runs with init false and writes to the same cachePath that was
                    // just checked.
                    if (!TextUtils.isEmpty(attachment.url))//文件不存在 取url加载
                        downloadTask = downloadAudio(attachment.url, cachePath, false);
                    else//url为空且本地文件不存在
                    {
                        ELog.e("录音文件不存在");
                        CommonUtils.showToast(appContext,R.string.audio_not_exsit);
                        activity.finish();
                    }
                }
            }

            // MediaPlayer.create returns null when the resource cannot be prepared, hence the
            // check before looping and starting.
            mediaPlayer = MediaPlayer.create(this, R.raw.phone_call);
            if(mediaPlayer != null){
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }

            startWaveAnimation();
        }
        else if (mode == 1 || mode == 2)
        {
            // Recorder layout: the time starts at 00:00, and again and save stay hidden until a
            // take is stopped.
            statusView.setText("00:00");
            recordLayout.setVisibility(View.VISIBLE);
            playLayout.setVisibility(View.GONE);
            againButton.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.GONE);
            recordButton.setText(R.string.start_record);
        }

        // A local avatar file takes precedence over the avatar URL.
        if (!TextUtils.isEmpty(role.localPath)) {
            avatarView.loadUrlWithPlaceholder(role.localPath,R.drawable.default_avatar);
        } else {
            avatarView.loadUrlWithPlaceholder(role.avatar,R.drawable.default_avatar);
        }
        nickView.setText(role.name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(commentPlayer!=null){
            commentPlayer.stopAudio();
            commentPlayer.destroySensor();
        }
        if (downloadTask != null)
        {
            downloadTask.f();
        }
        // Only an unfinished take is completed, and with true rather than the false used by
        // stopRecording.
        if (recording)
        {
            recorder.completeRecord(true);
            if (timer != null)
            {
                timer.cancel();
            }
        }
        if (commentPlayer != null) {
            commentPlayer.stopAudio();
        }
        // Listen and deny null this field after releasing it, so only a player that is still
        // ringing is released here.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }
}
