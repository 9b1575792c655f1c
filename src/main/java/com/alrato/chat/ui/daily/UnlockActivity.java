/*
 * Offers ways to unlock a locked story ground: by sharing, by paying diamonds, or by buying a
 * membership product. onCreate reads the ids and the JSON-encoded lock and story beans that launch
 * put into the intent. It builds one row per option from the cached "UnlockList" JSON, loads the
 * wallet balance and asks for the server time that drives the countdown. Actions that need a login
 * store pendingAction, with pendingPrice or pendingMembershipId, and prompt a login. An OK result
 * for request 16, or an enabled EnabledFlag event, replays that action through
 * resumePendingAction. A successful unlock shows a toast, passes groundId to
 * StoryCacheTable.unlockStory, finishes and posts EmptyMarkerV. The activity is registered with
 * EventBus from onCreate until onDestroy.
 */
package com.alrato.chat.ui.daily;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.dmp.DmpJson;
import com.alrato.chat.dmp.PeacockEvents;
import com.alrato.chat.holder.EmptyMarkerG;
import com.alrato.chat.holder.EmptyMarkerV;
import com.alrato.chat.holder.EnabledFlag;
import com.alrato.chat.model.LockInfoBean;
import com.alrato.chat.model.StoryBean;
import com.alrato.chat.model.UnlockInfoBean;
import com.alrato.chat.model.result.CommonResponseBean;
import com.alrato.chat.model.result.NoticeMsgUnlockRespBean;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.storage.KvCacheTable;
import com.alrato.chat.storage.SessionConfig;
import com.alrato.chat.storage.StoryCacheTable;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.base.dialog.ShareDoneDialog;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.ui.bb.request.StartupInfoApi;
import com.alrato.chat.ui.mine.account.VipRechargePresenter;
import com.alrato.chat.ui.mine.account.WithdrawPresenter;
import com.alrato.chat.ui.mine.wallet.WalletActivity;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.LoginUtil;
import com.alrato.chat.util.ShareHelper;

import com.android.volley.Request;
import java.util.HashMap;
import java.util.List;
import de.greenrobot.event.EventBus;

/**
 * 解锁剧情页面
 */
public class UnlockActivity extends EFragmentActivity implements View.OnClickListener {
    /**
     * Extra keys shared by launch, which writes them, and onCreate, which reads them back.
     */
    private static final String EXTRA_STORY_ID = "story_id";
    private static final String EXTRA_GROUND_ID = "ground_id";
    private static final String EXTRA_STORY_BEAN = "story_json";
    private static final String EXTRA_LOCK_BEAN = "lock_json";
    private static final String EXTRA_SHARE_CONTENT = "share_content";
    private long storyId;
    long groundId;
    LockInfoBean lockInfo;
    StoryBean story;
    String shareContent;
    /**
     * 0 means nothing is pending; otherwise it holds one of the ACTION_ values below, and
     * resumePendingAction clears it after replaying.
     */
    int pendingAction = 0;
    private final int ACTION_SHARE = 1; // 点击分享
    private final int ACTION_BUY_WITH_DIAMOND = 2;
    private final int ACTION_BUY_WITH_MEMBERSHIP = 3;
    StartupInfoApi unlockManager; // 请求解锁列表
    private VipRechargePresenter unlockApi; // 点击支付
    private TextView timeHintView;
    TextView unlockTimeView;
    private TextView walletBalanceView;
    private LinearLayout actionContainer;
    ShareDoneDialog shareDialog;
    ResponseCallback<NoticeMsgUnlockRespBean> unlockCallback = new UnlockInfoCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acitivity_unlock);
        // Missing ids fall back to 0.
        storyId = getIntent().getLongExtra(EXTRA_STORY_ID, 0L);
        groundId = getIntent().getLongExtra(EXTRA_GROUND_ID, 0L);
        String lockJson = getIntent().getStringExtra(EXTRA_LOCK_BEAN);
        // lockInfo and story stay null when their extras were absent; with no lockInfo no server
        // time is requested and net_error is shown instead.
        if (!android.text.TextUtils.isEmpty(lockJson)) {
            lockInfo = com.alibaba.fastjson.JSON.parseObject(lockJson, LockInfoBean.class);
        }
        String storyJson = getIntent().getStringExtra(EXTRA_STORY_BEAN);
        if (!android.text.TextUtils.isEmpty(storyJson)) {
            story = com.alibaba.fastjson.JSON.parseObject(storyJson, StoryBean.class);
        }
        shareContent = getIntent().getStringExtra(EXTRA_SHARE_CONTENT);
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.wallet_charge).setOnClickListener(this);
        timeHintView = (TextView) findViewById(R.id.time_hint);
        unlockTimeView = (TextView) findViewById(R.id.time_unlock);
        walletBalanceView = (TextView) findViewById(R.id.wallet_balance);
        actionContainer = (LinearLayout) findViewById(R.id.action_container);
        unlockManager = new StartupInfoApi(appContext);
        unlockApi = new VipRechargePresenter();

        if (lockInfo != null) {
            unlockManager.requestServerTime(new AutoUnlockCallback(this));
        } else {
            CommonUtils.showToast(activity, R.string.net_error);
        }
        populateUnlockOptions();
        refreshWalletBalance(true);
        PeacockEvents.sendAdEvent("page_view", 20010, -1, DmpJson.TABLE_STORY,
                buildTrackingParams());
        // Needed for onEvent(EnabledFlag) to be called; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

    }

    /**
     * trackClick is false when resumePendingAction replays a purchase after login, so the click
     * event is sent only for the original tap.
     */
    final void confirmBuy(boolean trackClick, int price) {
        if (trackClick) {
            PeacockEvents.sendAdEvent("click", 20010, -103, DmpJson.TABLE_STORY,
                    buildTrackingParams());
        }
        if (!LoginUtil.isLoggedIn(appContext)) {
            pendingAction = ACTION_BUY_WITH_DIAMOND;
            // Saving the price lets the replay after login show the same amount.
            pendingPrice = price;
            LoginUtil.promptLogin(activity, activity.getString(R.string.pleaseLogin));
        } else {
            CustomDialog dialog = new CustomDialog(activity);
            // Message built from prefix, price and suffix, e.g. price 30 gives buy_hint_prefix +
            // "30" + buy_hint_end.
            dialog.setMessageSpan(StoryUtils.buildStyledText(this, getString(R.string.buy_hint_prefix),
                    String.valueOf(price), getString(R.string.buy_hint_end)));
            dialog.setNegativeButtonRes(R.string.cancel, null);
            dialog.setPositiveButtonRes(R.string.ok, new UnlockButtonClickListener(this));
            dialog.show();
        }
    }

    final void populateUnlockOptions() {
        String content = KvCacheTable.getInstance().getValue("UnlockList");
        if (TextUtils.isEmpty(content)) {
            // Allows one fetch: with loadRetryCount 0 it requests the list and counts 1, and a
            // later call that still finds the cache empty shows net_error instead of requesting
            // again.
            if (loadRetryCount > 0) {
                CommonUtils.showToast(activity, R.string.net_error);
            } else {
                unlockManager.requestInitInfo(new UnlockCallback(this));
                loadRetryCount++;
            }
        } else {
            List<UnlockInfoBean> unlockParents = com.alibaba.fastjson.JSON.parseArray(content, UnlockInfoBean.class);
            // Adds one row per cached option; only the first row (i == 0) gets the yellow
            // background and theme_title text, and the rest are hollow with gray2 text.
            for (int i = 0; i < unlockParents.size(); i++) {
                UnlockInfoBean unlockInfoBean = unlockParents.get(i);
                View view = LayoutInflater.from(activity).inflate(R.layout.view_item_unlock, actionContainer, false);
                LinearLayout unlockAction = (LinearLayout) view.findViewById(R.id.unlock_action);
                TextView chargDiamondCount = (TextView) view.findViewById(R.id.charge_diamond);
                ImageView imageView = (ImageView) view.findViewById(R.id.charge_diamond_icon);
                TextView textView = (TextView) view.findViewById(R.id.charge_text);
                ENetImageView hotIcon = (ENetImageView) view.findViewById(R.id.hot_icon);
                unlockAction.setBackgroundResource(
                        i == 0 ? R.drawable.selector_half_circle_yellow_bg2 : R.drawable.selector_half_circle_black_hollow_bg);
                chargDiamondCount.setTextColor(
                        getResources().getColor(i == 0 ? R.color.theme_title : R.color.gray2));
                textView.setTextColor(
                        getResources().getColor(i == 0 ? R.color.theme_title : R.color.gray2));
                textView.setText(unlockInfoBean.desc);
                // The hot icon is shown only when tag is set, and tag is loaded as its image URL.
                if (!TextUtils.isEmpty(unlockInfoBean.tag)) {
                    hotIcon.setVisibility(View.VISIBLE);
                    hotIcon.loadUrlInActivity(activity, unlockInfoBean.tag);
                }

                // The type is kept as the row's tag so that unlockByShare can later find the SHARE
                // row among the children.
                view.setTag(unlockInfoBean.type);
                actionContainer.addView(view);
                // Rows whose type is none of SHARE, BUY or MEMBERSHIP are shown but get no click
                // listener.
                if ("SHARE".equals(unlockInfoBean.type)) {
                    unlockAction.setOnClickListener(new UnlockActionClickListener(this));
                } else if ("BUY".equals(unlockInfoBean.type)) {
                    chargDiamondCount.setVisibility(View.VISIBLE);
                    chargDiamondCount.setText("" + unlockInfoBean.diamond_count);
                    imageView.setVisibility(View.VISIBLE);
                    unlockAction.setOnClickListener(
                            new DiamondPurchaseClickListener(this, unlockInfoBean));
                } else if ("MEMBERSHIP".equals(unlockInfoBean.type)) {
                    chargDiamondCount.setVisibility(View.VISIBLE);
                    chargDiamondCount.setText("" + unlockInfoBean.diamond_count);
                    imageView.setVisibility(View.VISIBLE);
                    unlockAction.setOnClickListener(
                            new ProductPurchaseClickListener(this, unlockInfoBean));
                }
            }
        }
    }

    private int loadRetryCount = 0;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                exitPage();
                break;
            case R.id.wallet_charge:
                WalletActivity.start(activity);
                break;
        }
    }

    /**
     * With refresh set and a logged-in user, the balance is fetched through WithdrawPresenter into
     * FinanceCallback; otherwise the locally stored value from UserInfoStore.getLocalTime is shown
     * at once.
     */
    final void refreshWalletBalance(boolean refresh) {
        if (refresh && LoginUtil.isLoggedIn(appContext)) {
            WithdrawPresenter presenter = new WithdrawPresenter();
            presenter.setFinanceListener(new FinanceCallback(this));
            presenter.loadFinance(appContext);
        } else {
            walletBalanceView.setText(String.valueOf(UserInfoStore.getInstance(activity).getLocalTime()));
        }
    }

    final void unlockByShare() {
        // When logged out, no request is sent: pendingAction becomes ACTION_SHARE and the SHARE
        // row's text changes, so the next shareToUnlock prompts a login.
        if (!LoginUtil.isLoggedIn(appContext)) {
            pendingAction = ACTION_SHARE;
            for (int i = 0; i < actionContainer.getChildCount(); i++) {
                View itemView = actionContainer.getChildAt(i);
                if ("SHARE".equals(itemView.getTag())) {
                    TextView tv = (TextView) itemView.findViewById(R.id.charge_text);
                    tv.setText("已解锁，登录后阅读");
                    break;
                }
            }
        } else {
            // groundId goes into the path, e.g. 123 gives .../common/123/deblock, posted with
            // deblock_channel=SHARE.
            String url = String.format("https://api.chat-service.example/bbc/api/rest/story_grounds/common/%d/deblock",
                    Long.valueOf(groundId));
            HashMap<String, String> params = new HashMap<>();
            params.put("deblock_channel", "SHARE");
            NetworkRequest.request(appContext, Request.Method.POST, url, params, CommonResponseBean.class, new UnlockResultCallback(this));
        }
    }

    final void exitPage() {
        // A locked story message just closes; any other case, including a null lockInfo, posts
        // EmptyMarkerG and closes with the slide-down animation.
        if (lockInfo != null && lockInfo.isStoryMessageLocked()) {
            finish();
        } else {
            EventBus.getDefault().post(new EmptyMarkerG());
            finish();
            activity.overridePendingTransition(R.anim.bottom_alpha_in, R.anim.bottom_down_out);
        }
    }

    final void onUnlockSuccess() {
        CommonUtils.showToastText(activity, "解锁成功");
        StoryCacheTable.getInstance();
        // groundId is handed to the story cache before the page closes and EmptyMarkerV is posted.
        StoryCacheTable.unlockStory(groundId);
        finish();
        EventBus.getDefault().post(new EmptyMarkerV());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the back key through exitPage, so back behaves like the close button, and
        // consumes the event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean isGestureEnabled() {
        return false;
    }

    /**
     * Saved arguments for replaying a purchase after login.
     */
    private int pendingPrice = 1;
    private long pendingMembershipId = 0;

    /**
     * Static forwarders that take the activity as a parameter, so the listener classes can reach
     * its methods.
     */
    static void buyWithDiamond(UnlockActivity activity, int price) {
        activity.confirmBuy(true, price);
    }

    static void buyMembership(UnlockActivity activity, long productId) {
        activity.purchaseWithMembership(productId);
    }

    // Shows the remaining time every second; once it has passed, asks for the unlock state again
    static void tickCountdown(UnlockActivity activity) {
        // The remaining time is measured against the server clock, not the device clock.
        long now = NetworkRequest.getServerTime(activity.appContext);
        // The test is strict, so when deblock_time equals now the countdown stops and the unlock
        // state is requested through DeblockTimeCallback.
        if (activity.lockInfo.deblock_time > now) {
            activity.unlockTimeView.setText(StoryUtils.formatElapsed(activity.lockInfo.deblock_time, now));
            // Reposts the same runnable one second later, giving a once-a-second countdown while
            // time remains.
            activity.getHandler().postDelayed(activity.countdownRunnable, 1000L);
        } else {
            activity.unlockManager.requestServerTime(new DeblockTimeCallback(activity));
        }
    }

    static void shareToUnlock(UnlockActivity activity) {
        // 1 is ACTION_SHARE, set by unlockByShare when the user was logged out, so a login prompt
        // is shown instead of the share dialog.
        if (activity.pendingAction == 1) {
            LoginUtil.promptLogin(activity.activity, "");
        } else {
            // The dialog is created once and reused for later shares.
            if (activity.shareDialog == null) {
                activity.shareDialog = new ShareDoneDialog(activity.activity);
                activity.shareDialog.setShareResultListener(new DialogConfirmListener(activity));
                activity.shareDialog.setSource(activity.buildTrackingParams());
            }
            // The share sheet needs story, so without it nothing is shown, but the click event is
            // still sent.
            if (activity.story != null) {
                activity.shareDialog.showShareWithText(activity.story.title, activity.shareContent,
                        activity.story.vertical_image, ShareHelper.buildShareUrl("" + activity.groundId),
                        activity.story.create_user_info.nick_name, "");
            }
            PeacockEvents.sendAdEvent("click", 20010, -101, DmpJson.TABLE_STORY, activity.buildTrackingParams());
        }
    }

    static void showLocalBalance(UnlockActivity activity) {
        activity.refreshWalletBalance(false);
    }

    /**
     * Does nothing for a logged-out user; the ground id goes into the buy path the same way as in
     * unlockByShare.
     */
    static void buyGround(UnlockActivity activity) {
        if (LoginUtil.isLoggedIn(activity.appContext)) {
            NetworkRequest.request(activity.appContext, Request.Method.POST,
                    String.format("https://api.chat-service.example/bbc/api/rest/user/story_grounds/%d/buy",
                            Long.valueOf(activity.groundId)),
                    null, RespStatusResultBean.class, new RechargeCallback(activity));
        }
    }

    final String buildTrackingParams() {
        // Every tracking event on this page carries the session note, storyId and groundId.
        return DmpJson.storyGroundArgs(SessionConfig.getNote(), storyId, groundId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 16 with RESULT_OK replays the pending action; other results leave
            // pendingAction unchanged.
            if (requestCode == 16) {
                resumePendingAction();
            }
        }
    }

    /**
     * Runs the saved action once and then clears pendingAction, so a second trigger does nothing.
     */
    private void resumePendingAction() {
        switch (pendingAction) {
            case ACTION_SHARE:
                unlockByShare();
                break;
            case ACTION_BUY_WITH_DIAMOND:
                confirmBuy(false, pendingPrice);
                break;
            case ACTION_BUY_WITH_MEMBERSHIP:
                purchaseWithMembership(pendingMembershipId);
                break;
            default:
                break;
        }
        pendingAction = 0;
    }

    private void purchaseWithMembership(long productId) {
        // The product id is passed through DmpJson.toIntSafe to fill the int position field of the
        // event.
        PeacockEvents.sendAdEvent("click", 20010, DmpJson.toIntSafe(productId), DmpJson.TABLE_STORY,
                buildTrackingParams());
        if (!LoginUtil.isLoggedIn(appContext)) {
            pendingAction = ACTION_BUY_WITH_MEMBERSHIP;
            pendingMembershipId = productId;
            LoginUtil.promptLogin(activity, activity.getString(R.string.pleaseLogin));
        } else {
            unlockApi.rechargeVip(appContext, productId, new VipChargeCallback(this));
            // The product id is stored again after a request is sent, so pendingMembershipId
            // always holds the last product chosen.
            pendingMembershipId = productId;
        }
    }

    /**
     * The beans travel as JSON strings and are parsed back in onCreate; a null lockInfo or story
     * leaves its extra out.
     */
    public static void launch(Activity activity, long storyId, long groundId, LockInfoBean lockInfo, StoryBean story,
                              String shareContent) {
        Intent intent = new Intent(activity, UnlockActivity.class);
        intent.putExtra(EXTRA_STORY_ID, storyId);
        intent.putExtra(EXTRA_GROUND_ID, groundId);
        if (lockInfo != null) {
            intent.putExtra(EXTRA_LOCK_BEAN, lockInfo.toJSONString());
        }
        if (story != null) {
            intent.putExtra(EXTRA_STORY_BEAN, story.toJSONString());
        }
        intent.putExtra(EXTRA_SHARE_CONTENT, shareContent);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.bottom_alpha_in, R.anim.bottom_alpha_out);
    }

    /**
     * Created with the activity; tickCountdown reposts this same instance every second.
     */
    Runnable countdownRunnable = new UnlockRefreshRunnable(this);

    @Override
    protected void onDestroy() {
        if (unlockManager != null) {
            // Cancels the requests still pending on unlockManager before the activity goes away.
            unlockManager.cancelRequests(appContext);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Acts only when the flag is enabled: a VIP user clears any pending action and is treated as
     * unlocked at once, and anyone else has the pending action replayed.
     */
    public void onEvent(EnabledFlag enabledFlag) {
        if (enabledFlag.enabled) {
            if (UserPreferences.getInstance().isVip()) {
                pendingAction = 0;
                onUnlockSuccess();
            } else {
                resumePendingAction();
            }
        }
    }

}
