/*
 * Runs the account header panel. The constructor finds the header views, sends their clicks to
 * onClick, places the search box below the status bar and shows or hides a red-packet row
 * configured by JSON in settings. refreshUserInfo switches the panel between a logged-out layout
 * and one filled from UserPreferences, and refreshMessageCount updates the unread badge. After
 * starting its screen, each handled click posts a delayed runnable through postDelayedRefresh.
 * refreshIfNeeded reloads the current user through an AccountPresenter, but only when the shared
 * static needRefresh flag is set, and it clears that flag first.
 */
package com.alrato.chat.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.model.RedPacketEntryBean;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.storage.SettingsManager;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.StoryUtils;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.ui.base.image.VipAvatarImageView;
import com.alrato.chat.ui.base.userinfo.PeopleCardActivity;
import com.alrato.chat.ui.mine.account.AccountPresenter;
import com.alrato.chat.ui.mine.login.SmsLoginActivity;
import com.alrato.chat.ui.mine.wallet.VipActivity;
import com.alrato.chat.ui.mine.wallet.WalletActivity;
import com.alrato.chat.ui.search.SearchActivity;
import com.alrato.chat.uikit.common.util.sys.ScreenUtil;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.LoginUtil;

public final class MineHeaderController implements View.OnClickListener {
    /**
     * Because the field is static, every controller shares it. refreshIfNeeded reads it and clears
     * it, so one set causes at most one reload, in whichever controller checks first.
     */
    public static boolean needRefresh = false;
    private final int loginRequestCode;
    DrawerLayout drawerLayout;
    /**
     * This activity is the context for every screen launched from onClick, and it supplies the
     * handler that postDelayedRefresh posts to.
     */
    EFragmentActivity activity;
    /**
     * This is the application context taken in the constructor. The settings store, the user-info
     * store and the status-bar height lookup read through it.
     */
    private Context appContext;
    private VipAvatarImageView avatarView;
    private View fanView;
    private View followView;
    private TextView funCountView;
    private ImageView genderView;
    private TextView newMessageView;
    private TextView nickView;
    private TextView notLoginView;
    /**
     * Created on the first reload in refreshIfNeeded and reused after that.
     */
    private AccountPresenter presenter;
    private View rootView;
    private TextView vipInfoView;
    private TextView vipTipView;
    private TextView focusCountView;

    /**
     * The root must contain every view id looked up below. findViewById returns null for a missing
     * id, and the setOnClickListener call that follows would then throw a NullPointerException.
     */
    public MineHeaderController(EFragmentActivity activity, View root, DrawerLayout drawer) {
        this.loginRequestCode = 1000;
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.rootView = root;
        this.drawerLayout = drawer;
        View searchView = this.rootView.findViewById(R.id.vg_search);
        searchView.setOnClickListener(this);
        // The search box gets a 15 dip margin on every side, and from API 21 up its top margin
        // also adds the status-bar height. For example, at 3x density 15 dip is 45 px, and with a
        // 72 px status bar the top margin becomes 117 px.
        int defaultMargin = ScreenUtil.dip2px(15.0f);
        int searchViewMarginTop = defaultMargin;
        if (Build.VERSION.SDK_INT >= 21) {
            searchViewMarginTop += ScreenUtil.getStatusBarHeight(this.appContext);
        }
        // The cast assumes the search view's parent is a RelativeLayout. The params are changed in
        // place and then set back, which makes the view request a new layout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchView.getLayoutParams();
        params.setMargins(defaultMargin, searchViewMarginTop, defaultMargin, defaultMargin);
        searchView.setLayoutParams(params);
        // ConsumeTouchListener returns true for every event, so a touch that no child view handles
        // stops at the root and does not pass up to its parent.
        this.rootView.setOnTouchListener(new ConsumeTouchListener(this));
        this.nickView = (TextView) this.rootView.findViewById(R.id.tv_nick);
        this.nickView.setOnClickListener(this);
        this.genderView = (ImageView) this.rootView.findViewById(R.id.img_gender);
        this.focusCountView = (TextView) this.rootView.findViewById(R.id.tv_focus_count);
        this.funCountView = (TextView) this.rootView.findViewById(R.id.tv_fun_count);
        this.notLoginView = (TextView) this.rootView.findViewById(R.id.tv_notlogin);
        this.notLoginView.setOnClickListener(this);
        this.newMessageView = (TextView) this.rootView.findViewById(R.id.tv_new_message);
        this.avatarView = (VipAvatarImageView) this.rootView.findViewById(R.id.iv_avatar);
        this.avatarView.setOnClickListener(this);
        this.followView = this.rootView.findViewById(R.id.vg_follow);
        this.followView.setOnClickListener(this);
        this.fanView = this.rootView.findViewById(R.id.vg_fan);
        this.fanView.setOnClickListener(this);
        this.rootView.findViewById(R.id.vg_message).setOnClickListener(this);
        this.rootView.findViewById(R.id.vg_my_history).setOnClickListener(this);
        this.rootView.findViewById(R.id.vg_participate_history).setOnClickListener(this);
        this.rootView.findViewById(R.id.vg_wallet).setOnClickListener(this);
        this.rootView.findViewById(R.id.vg_draft).setOnClickListener(this);
        this.rootView.findViewById(R.id.vg_vip).setOnClickListener(this);
        this.rootView.findViewById(R.id.vg_setting).setOnClickListener(this);
        this.rootView.findViewById(R.id.tv_recruit).setOnClickListener(this);
        this.rootView.findViewById(R.id.tv_feedback).setOnClickListener(this);
        this.vipTipView = (TextView) this.rootView.findViewById(R.id.tv_vip_tip);
        this.vipInfoView = (TextView) this.rootView.findViewById(R.id.tv_vip_info);
        // Put any new constructor setup above this block. Every path through it ends the
        // constructor, and two of those paths do so with an explicit return.
        LinearLayout vg_red_packet = (LinearLayout) this.rootView.findViewById(R.id.vg_red_packet);
        String jsonStr = SettingsManager.getInstance(this.appContext).getRedPacketEntry();
        // An empty or null JSON string means no entry is configured, so the row is hidden at the
        // end.
        if (!TextUtils.isEmpty(jsonStr)) {
            RedPacketEntryBean redPacket = (RedPacketEntryBean) JSON.parseObject(jsonStr, RedPacketEntryBean.class);
            // A null parse result, or a bean whose show flag is false, also hides the row.
            if (redPacket == null || !redPacket.show) {
                vg_red_packet.setVisibility(View.GONE);
                return;
            }
            vg_red_packet.setVisibility(View.VISIBLE);
            ((ENetImageView) this.rootView.findViewById(R.id.iv_red_packet)).loadUrl(redPacket.icon_url);
            ((TextView) this.rootView.findViewById(R.id.tv_red_packet)).setText(redPacket.menu_name);
            // The listener holds the bean parsed here. Changes to the stored JSON take effect only
            // when a new controller is built.
            vg_red_packet.setOnClickListener(new RedPacketClickListener(this, redPacket));
            return;
        }
        vg_red_packet.setVisibility(View.GONE);
    }

/**
 * Asks the system to open a chat for the given number through a VIEW intent on the mqqwpa URI
 * scheme. If startActivity throws, for example because no installed app handles the scheme, the
 * method shows a toast and returns false. Otherwise it returns true.
 */
private boolean startQqChat(String qqNumber) {
    boolean flag = true;
    try {
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber)));
        
    } catch (Exception e) {
        CommonUtils.showToastText(this.activity, "请先安装或者升级QQ再重试");
        flag = false;
    }

    return flag;
}

    /**
     * Posts a DelayedRefreshRunnable bound to this controller to the activity's handler, to run
     * 1000 ms later. onClick calls this after the screen for each handled click has been started.
     */
    final void postDelayedRefresh() {
        this.activity.getHandler().postDelayed(new DelayedRefreshRunnable(this), 1000);
    }

/**
 * An empty stored user id counts as logged out. In that case the nickname, gender, follow, fan and
 * badge views are hidden, the not-logged-in prompt and default avatar are shown, and the non-VIP
 * texts are set. Otherwise every shown value comes from UserPreferences, while the login check
 * itself reads UserInfoStore.
 */
public final void refreshUserInfo() {
    if (TextUtils.isEmpty(UserInfoStore.getInstance(this.appContext).getUserId())) {
        this.nickView.setVisibility(View.GONE);
        this.genderView.setVisibility(View.GONE);
        this.followView.setVisibility(View.GONE);
        this.fanView.setVisibility(View.GONE);
        this.avatarView.setVip(false);
        this.avatarView.setImageResource(R.drawable.default_avatar);
        this.notLoginView.setVisibility(View.VISIBLE);
        this.vipInfoView.setText(R.string.got_vip);
        this.vipTipView.setText(R.string.activate_vip);
        this.newMessageView.setVisibility(View.GONE);
    } else {
        this.avatarView.setVip(UserPreferences.getInstance().isVip());
        this.avatarView.loadUrlWithPlaceholder(UserPreferences.getInstance().getAvatarOrDefault(), R.drawable.default_avatar);
        StoryUtils.setGenderIcon(this.genderView, UserPreferences.getInstance().getGender());
        this.nickView.setVisibility(View.VISIBLE);
        this.followView.setVisibility(View.VISIBLE);
        this.fanView.setVisibility(View.VISIBLE);
        this.nickView.setText(UserPreferences.getInstance().getNickName());
        this.focusCountView.setText(StoryUtils.formatNumber(UserPreferences.getInstance().getFollowCount()));
        this.funCountView.setText(StoryUtils.formatNumber(UserPreferences.getInstance().getFansCount()));
        this.notLoginView.setVisibility(View.GONE);
        // A VIP status of 0 gets the same "get" and "activate" texts as a logged-out user. Any
        // other value, negatives included, gets the "activated" texts.
        if (UserPreferences.getInstance().getVipStatus() == 0) {
            this.vipInfoView.setText(R.string.got_vip);
            this.vipTipView.setText(R.string.activate_vip);
        } else {
            this.vipInfoView.setText(R.string.have_activate);
            this.vipTipView.setText(R.string.my_vip);
        }
        // Only the logged-in branch reads the stored message count. The logged-out branch hides
        // the badge directly.
        refreshMessageCount();
    }
}

    /**
     * The badge shows the stored count only while hasNewMessage is true. With the flag set, a
     * stored count of 0 still shows as "0".
     */
    public final void refreshMessageCount() {
        if (SettingsManager.getInstance(this.appContext).hasNewMessage()) {
            this.newMessageView.setVisibility(View.VISIBLE);
            this.newMessageView.setText(String.valueOf(SettingsManager.getInstance(this.appContext).getNewMessageCount()));
            return;
        }
        this.newMessageView.setVisibility(View.GONE);
    }

    /**
     * Does nothing unless needRefresh is set. The flag is cleared before the load starts, so a
     * second call made while the load is pending starts no new one. A new PresenterCallback is set
     * on every run.
     */
    public final void refreshIfNeeded() {
        if (needRefresh) {
            needRefresh = false;
            if (this.presenter == null) {
                this.presenter = new AccountPresenter();
            }
            this.presenter.setPrimaryListener(new PresenterCallback(this));
            this.presenter.loadCurrentUser(this.activity);
        }
    }

    @Override
    public final void onClick(View view) {
        // A switch on view ids needs R.id values that are compile-time constants, as they are in
        // an application module. An id with no case falls to default, and no refresh is posted for
        // it.
        switch (view.getId()) {
        case R.id.vg_follow:
            // Passes the stored user id as a string together with 111. The fan case below passes
            // the same pair.
            FollowAndFanActivity.launch(this.activity, 111, UserInfoStore.getInstance(this.appContext).getUserId());
            postDelayedRefresh();
            break;
        // Avatar and nickname share one action. A logged-in user gets their own profile card;
        // otherwise the login flow starts with a null message.
        case R.id.iv_avatar:
        case R.id.tv_nick:
            if (LoginUtil.isLogin(this.activity)) {
                PeopleCardActivity.start(this.activity, UserInfoStore.getInstance(this.activity).getUserIdAsLong());
            } else {
                LoginUtil.toLogin(this.activity, null);
            }
            postDelayedRefresh();
            break;
        case R.id.tv_notlogin:
            SmsLoginActivity.start(this.activity, 0);
            postDelayedRefresh();
            break;
        case R.id.vg_fan:
            FollowAndFanActivity.launchFans(this.activity, 111, UserInfoStore.getInstance(this.appContext).getUserId());
            postDelayedRefresh();
            break;
        case R.id.vg_wallet:
            WalletActivity.start(this.activity);
            postDelayedRefresh();
            break;
        case R.id.tv_recruit:
            // The boolean result is not checked, so the refresh is posted whether or not a chat
            // app opened.
            startQqChat("100000000");
            postDelayedRefresh();
            break;
        case R.id.vg_vip:
            VipActivity.start(this.activity);
            postDelayedRefresh();
            break;
        case R.id.vg_setting:
            SettingActivity.start(this.activity);
            postDelayedRefresh();
            break;
        case R.id.vg_search:
            SearchActivity.launch(this.activity);
            postDelayedRefresh();
            break;
        case R.id.vg_message:
            SystemMsgActivity.start(this.activity);
            postDelayedRefresh();
            break;
        case R.id.vg_my_history:
            // The login check decides which screen opens: HostStoryActivity when logged in,
            // DraftListActivity when not.
            if (LoginUtil.isLogin(this.activity)) {
                HostStoryActivity.launch(this.activity);
            } else {
                DraftListActivity.launch(this.activity);
            }
            postDelayedRefresh();
            break;
        case R.id.vg_participate_history:
            RecentReadActivity.start(this.activity);
            postDelayedRefresh();
            break;
        case R.id.vg_draft:
            // A logged-out user is sent to login, with the login_first string as the prompt.
            if (LoginUtil.isLogin(this.activity)) {
                RecommendActivity.start(this.activity);
            } else {
                LoginUtil.toLogin(this.activity, this.activity.getString(R.string.login_first));
            }
            postDelayedRefresh();
            break;
        case R.id.tv_feedback:
            FeedBackActivity.launch(this.activity);
            postDelayedRefresh();
            break;
        default:
            break;
        }
    }
}
