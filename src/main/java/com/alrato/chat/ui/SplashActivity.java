/*
 * Launch screen that sets up push, the Peacock SDK and startup info, then either shows a cached ad
 * or queues a delayed message 1 on its SplashHandler after 2 seconds. scheduleSkip replaces any
 * pending message 1, and onDestroy clears all of the handler's work. openLinkOrMain opens a deep
 * link from the intent data, or MainActivity if there is none. onCreate also logs in to NIM when
 * needed and logs an app-start event with the launch count and whether the launch came from a
 * push.
 */
package com.alrato.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cn.psea.sdk.PeacockManager;

import com.alrato.chat.R;
import com.alrato.chat.dmp.PeacockEvents;
import com.alrato.chat.model.PeacockAdBean;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.push.GeTuiPushService;
import com.alrato.chat.push.PushIntentService;
import com.alrato.chat.push.PushTagManager;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.SplashCountDownView;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.ui.base.image.ImageRequestManager;
import com.alrato.chat.ui.bb.request.StartupInfoApi;
import com.alrato.chat.ui.mine.account.NimLoginUnit;
import com.alrato.chat.util.AppInfo;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.PeacockConfig;
import com.alrato.chat.util.SystemInfoStore;
import com.alrato.chat.util.TaskExecutor;
import com.bumptech.glide.Glide;
import com.igexin.sdk.PushManager;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends EFragmentActivity {
    SplashCountDownView countDownView;
    //Peacock 相关变量START
    PeacockManager peacockManager;
    /**
     * Set to the time the Peacock ad step began in onCreate.
     */
    long startTime = 0;
    private final String logTag = "SplashActivity";
    /**
     * Delay in ms before message 1 is delivered when no cached ad is shown.
     */
    private final long splashDelay = 2000l;
    private Handler handler2;
    private final int skipMessageWhat = 1;
    //Peacock 相关变量END

    public SplashActivity() {
        super();
        // The handler is created in the constructor so it exists before onCreate can schedule
        // anything.
        this.handler2 = new SplashHandler(this);
    }

    /**
     * 返回当前时间处于投放时间段内的第一个广告，没有则返回 null
     */
    static PeacockAdBean findCurrentAd(List list) {
        // Both bounds are inclusive and list order decides between overlapping ads. With now at
        // 1,000 and ads spanning 500 to 900 and 1,000 to 2,000, the second ad is returned. An
        // empty list returns null, and each element is cast to PeacockAdBean.
        long now = System.currentTimeMillis();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            PeacockAdBean bean = (PeacockAdBean) iterator.next();
            if (now >= bean.startTime && now <= bean.stopTime) {
                return bean;
            }
        }
        return null;
    }

    private void scheduleSkip(final long delay) {
        if (!isActivityDestroyed()) {
            // Removing first makes repeated calls reset the timer instead of queuing several
            // messages. Calls with 2,000 and then 500 leave one message, due 500 ms after the
            // second call. Nothing is queued once the activity is destroyed.
            handler2.removeMessages(skipMessageWhat);
            handler2.sendEmptyMessageDelayed(skipMessageWhat, delay);
        }
    }

    private void showAd(PeacockAdBean ad) {
        View v = findViewById(R.id.img_splash);
        // The default splash image is hidden and the ad layout shown before the banner loads. The
        // banner is requested with a SplashImageListener built from this activity and the ad.
        v.setVisibility(View.GONE);
        findViewById(R.id.layout_ad).setVisibility(View.VISIBLE);
        ENetImageView img = (ENetImageView)findViewById(R.id.img_peacock);
        ImageRequestManager req = (ImageRequestManager) Glide.with(activity);
        req.loadAny(ad.banner).a(new SplashImageListener(this, ad))
                .a(img);
    }

    /**
     * Static bridges that let other classes in the package reach the private scheduleSkip and
     * showAd.
     */
    static void delaySkip(SplashActivity splash, long delay) {
        splash.scheduleSkip(delay);
    }

    static void displayAd(SplashActivity splash, PeacockAdBean ad) {
        splash.showAd(ad);
    }

    final void autoLogin(String avatar, String nickname) {
        // Logs in to NIM with the given avatar and nickname; CachedSessionAction receives both for
        // the result.
        NimLoginUnit.loginNim(avatar, nickname, new CachedSessionAction(this, avatar, nickname));
    }

    /**
     * 有可处理的链接时跳转到链接页面，否则进入主页
     */
    static void openLinkOrMain(SplashActivity splash) {
        // Falls back to MainActivity when there is no intent data or when DeepLink returns no
        // intent for the URL.
        Uri data = splash.getIntent().getData();
        if (data != null) {
            String url = data.toString();
            ELog.i("SplashActivity", url);
            Intent intent = DeepLink.createIntent((Context) splash.activity, url);
            if (intent != null) {
                splash.startActivity(intent);
                // The push-message-click event is sent only for a push launch whose args are
                // non-empty and parse as JSON. A parse failure is printed, and the link has
                // already been opened.
                if ("push".equals(splash.getIntent().getStringExtra("from"))) {
                    String args = splash.getIntent().getStringExtra("args");
                    if (!TextUtils.isEmpty(args)) {
                        try {
                            JSONObject obj = new JSONObject(args);
                            splash.peacockManager.onEvent(splash.appContext, "push-message-click", obj, 1);
                            ELog.d("PeacockDMP", "push-message-view", args);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Returning here skips the MainActivity start below.
                splash.finish();
                return;
            }
        }
        MainActivity.start2(splash.activity);
        splash.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        this.countDownView = (SplashCountDownView) findViewById(R.id.view_count_down);
        findViewById(R.id.btn_skip).setOnClickListener(new SplashSkipListener(this));

        SystemInfoStore.initInfoFile(appContext);

        PushManager.getInstance().initialize(appContext, GeTuiPushService.class);
        PushManager.getInstance().registerPushIntentService(appContext, PushIntentService.class);

            PushTagManager.updateTags(appContext);


            // The channel and user data are set on the Peacock manager before any cached ad data
            // is read from it below.
            peacockManager = PeacockManager.getInstance(activity,
                                PeacockConfig.APP_KEY);

            //设置渠道
            peacockManager.setChannel(AppInfo.getChannel(appContext));

            //初始化AD 配置
            String userId;
            String userIdTail;
            final UserInfoStore infoStore = UserInfoStore.getInstance(appContext);

            userId = infoStore.getUserId();

            SettingsManager config = SettingsManager.getInstance(appContext);
            userIdTail = config.getUserIdTail();

            peacockManager.setCommonData(userId, userIdTail);
            peacockManager.setImsiEnable(false);

            //相关配置数据更新
            StartupInfoApi startupInfoApi = new StartupInfoApi(appContext);
            startupInfoApi.requestServerTime(null);
            startupInfoApi.loadInitInfo();

            //如果Activity没有Finish 初始化Peacock
            if (!this.isFinishing()) {
                //初始化Peacock
                this.startTime = System.currentTimeMillis();

                //从缓存中读取广告数据
                String cacheData = peacockManager.getCommonADJSONData(appContext, 9, "");

                ELog.d(logTag, "Peacock 缓存：", cacheData);

                // A null result from parseAds and a list with no current ad both lead to the plain
                // splash path below.
                List<PeacockAdBean> adBeans = AdLoadTask.parseAds(cacheData);

                // Only the first cached ad within its display window is displayed.
                PeacockAdBean adBean = adBeans != null ? findCurrentAd(adBeans) : null;
                // A shown ad queues nothing here; only the no-ad path queues the 2-second message.
                if (adBean != null) {
                    showAd(adBean);
                } else {//缓存数据为空，显示启动页，2秒后跳过
                    SettingsManager manage = SettingsManager.getInstance(appContext);
                    // AdLoadTask runs on a background task only when the ads were not yet fetched
                    // today (the fetch time AdLoadTask stores).
                    if (!CommonUtils.isToday(manage.getSplashData())) {
                        TaskExecutor.executeTask(new AdLoadTask(this, manage));
                    }
                    // The 2-second message is queued whether or not AdLoadTask was started.
                    scheduleSkip(splashDelay);
                }
            }


        // This runs even when the activity is already finishing and the ad step was skipped.
        peacockManager.initPeacockAD("9", null);

            //初始化NIM
            String avatar = UserInfoStore.getInstance(appContext).getAvatar();
            String nickName = UserInfoStore.getInstance(appContext).getNickname();
            // NIM login is tried only when it has not already happened. With both avatar and
            // nickname stored it logs in directly; otherwise it first requests a token through
            // SplashCallbackListener.
            if (!UserPreferences.getInstance().isHasLoginNim()) {
                if (!TextUtils.isEmpty(avatar) && !TextUtils.isEmpty(nickName)) {
                    autoLogin(avatar, nickName);
                } else {
                    new NimLoginUnit().requestNimToken(getApplicationContext(), new SplashCallbackListener(
                            this));
                }
            }

            //上传打开方式:启动类型（app_icon：APP图标；app_push：通知；）
        if(getIntent().getExtras() != null && getIntent().hasExtra("from")
                && "push".equalsIgnoreCase(getIntent().getStringExtra("from"))){
            JSONObject obj = new JSONObject();
            // Both branches increment the stored count before reading it, so with 2 launches
            // stored this one reports start_num 3. Only start_type differs, and "from" is matched
            // ignoring case.
            SettingsManager.getInstance(appContext).increaseStartCount();
            int count = SettingsManager.getInstance(appContext).getStartCount();
            try {
                obj.put("start_num", count);
                obj.put("start_type", "app_push");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PeacockEvents.onEvent2(appContext, "app-start", obj);
        }else {
            JSONObject obj = new JSONObject();
            SettingsManager.getInstance(appContext).increaseStartCount();
            int count = SettingsManager.getInstance(appContext).getStartCount();
            try {
                obj.put("start_num", count);
                obj.put("start_type", "app_icon");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PeacockEvents.onEvent2(appContext, "app-start", obj);
        }
    }


    /**
     * Back is ignored while the splash is showing.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, so a queued message 1 cannot
        // reach the handler after destroy.
        handler2.removeCallbacksAndMessages(null);
        countDownView.stopAndGetState();
    }

    @Override
    public final boolean isGestureEnabled() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the alpha_show and alpha_gone animations replace the
        // default exit transition.
        overridePendingTransition(R.anim.alpha_show, R.anim.alpha_gone);
    }
}
