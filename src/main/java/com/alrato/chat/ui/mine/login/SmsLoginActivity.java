/*
 * Runs the sign-in screen, where the user can log in with a phone and an SMS code, with WeChat, or
 * with QQ. Phone login goes through LoginPresenter, which calls back through SmsLoginView to show
 * loading, show messages, start the resend countdown, finish on success or open BindPhoneActivity
 * when a bind is needed. WeChat and QQ are started through their SDKs. EventBus is registered in
 * onCreate and unregistered in onDestroy. It carries the WeChat login trigger and the events that
 * close this screen.
 */
package com.alrato.chat.ui.mine.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.holder.EnabledFlag;
import com.alrato.chat.holder.LoginCloseEvent;
import com.alrato.chat.holder.TextFlag;
import com.alrato.chat.net.HttpRequester;
import com.alrato.chat.prefs.ThirdPartyPreferences;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.dialog.LoadingDialog;
import com.alrato.chat.ui.share.PackageUtils;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import de.greenrobot.event.EventBus;

/**
 * SMS login page
 */
public class SmsLoginActivity extends EFragmentActivity implements View.OnClickListener, SmsLoginView {

    /**
     * A requestCode of zero or less opens the screen without asking for a result.
     */
    public static void start(Activity from, int requestCode) {
        Intent intent = new Intent(from, SmsLoginActivity.class);
        if (requestCode > 0) {
            from.startActivityForResult(intent, requestCode);
        } else {
            from.startActivity(intent);
        }
    }

    private LoadingDialog loadingDialog;
    /**
     * Created in onCreate; package-private so the listeners and callbacks in this package can
     * reach it.
     */
    LoginPresenter presenter;
    /**
     * Created on the first QQ login tap and reused; requestQqUserInfo does nothing while it is
     * null.
     */
    Tencent qqClient;
    /**
     * Replaced by startCountdown and cancelled in onDestroy.
     */
    private SmsCountdownTimer countdown;
    private boolean phoneSelected = true;

    EditText phoneEdit;
    EditText identityEdit;
    private ImageView phoneCheck;
    private ImageView identityCheck;
    private ImageView watchLogo;
    ImageView shadowView;
    TextView identifyView;
    Button loginButton;
    /**
     * The look last applied to the login button, used so updateLoginButton changes resources only
     * when the state flips.
     */
    boolean loginEnabled = false;

    /**
     * Built when the activity object is created, so the same listener serves every QQ login
     * attempt.
     */
    private IUiListener qqListener = new QqLoginListener(this);

    // Highlights the login button once both phone and code are filled in
    void updateLoginButton(String identity) {
        boolean enabled = !TextUtils.isEmpty(phoneEdit.getText().toString())
                && !TextUtils.isEmpty(identity);
        // Only the look changes; onClick checks both fields again whatever the button shows.
        if (loginEnabled != enabled) {
            if (enabled) {
                loginButton.setBackgroundResource(R.drawable.selector_half_circle_yellow_bg2);
                loginButton.setTextColor(getResources().getColor(R.color.theme_title));
                shadowView.setVisibility(View.VISIBLE);
            } else {
                loginButton.setBackgroundResource(R.drawable.bg_half_circle_ececec);
                loginButton.setTextColor(getResources().getColor(R.color.white));
                shadowView.setVisibility(View.GONE);
            }
            loginEnabled = enabled;
        }
    }

    // Asks QQ for the open id and union id belonging to the access token
    void requestQqUnionId(String accessToken) {
        // unionid=1 asks QQ for the union id along with the open id; UnionIdCallback handles the
        // reply.
        HttpRequester.request("", appContext,
                String.format("https://graph.qq.com/oauth2.0/me?access_token=%s&unionid=1", accessToken),
                new UnionIdCallback(this));
    }

    void setPhoneFocused(boolean b) {
        // Returns early when the highlight already matches, for example when onCreate calls this
        // with false while the code field has focus.
        if (phoneSelected == b) {
            return;
        }
        if (b) {
            phoneCheck.setImageResource(R.drawable.icon_user_yellow);
            identityCheck.setImageResource(R.drawable.check_box_off);
            watchLogo.setImageResource(R.drawable.logo_watch);
        } else {
            phoneCheck.setImageResource(R.drawable.icon_user_gray);
            identityCheck.setImageResource(R.drawable.check_box_on);
            watchLogo.setImageResource(R.drawable.logo_watch_none);
        }
        phoneSelected = b;
    }

    void requestQqUserInfo() {
        // The QQ token comes from qqClient, so this only works after a QQ login has made the
        // client.
        if (qqClient != null) {
            new UserInfo(this, qqClient.getQQToken()).getUserInfo(new QqUserInfoListener(this));
        }
    }

    @Override
    public final void showLoading() {
        // Skips show while the activity is finishing, and avoids a second show while the dialog is
        // already up.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public final void showMessage(String text) {
        CommonUtils.showToastText(appContext, text);
    }

    @Override
    public final void hideLoading() {
        // While finishing, onDestroy dismisses the dialog instead.
        if (!isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void onLoginSucceeded(String type) {
        // The login type is saved before the screen closes.
        UserPreferences.getInstance().setLoginType(type);
        CommonUtils.showToast(appContext, R.string.login_success);
        finish();
    }

    @Override
    public final void onBindRequired(String authType) {
        // Opens the bind screen without asking for a result, carrying the auth type; this screen
        // stays open until an event closes it.
        BindPhoneActivity.launch(activity, authType);
    }

    @Override
    public final void startCountdown() {
        // Any running timer is cancelled first, so only one countdown is active at a time.
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        countdown = new SmsCountdownTimer(this);
        countdown.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Sends an SMS code for a non-empty phone; an empty one gets a toast and focus.
            case R.id.tv_identify:
                String phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    CommonUtils.showToast(appContext, R.string.phone_empty);
                    CommonUtils.focusAndShowKeyboard(appContext, phoneEdit);
                } else {
                    presenter.sendSms(phone);
                }
                break;
            case R.id.btn_login:
                // phone was declared in the tv_identify case; all switch cases share one scope, so
                // it is reassigned here.
                phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    CommonUtils.showToast(appContext, R.string.phone_empty);
                    CommonUtils.focusAndShowKeyboard(appContext, phoneEdit);
                    break;
                }
                String identity = identityEdit.getText().toString();
                if (TextUtils.isEmpty(identity)) {
                    CommonUtils.showToast(appContext, R.string.identity_empty);
                    CommonUtils.focusAndShowKeyboard(appContext, identityEdit);
                } else {
                    CommonUtils.hideKeyboard(appContext, identityEdit);
                    CommonUtils.hideKeyboard(appContext, phoneEdit);
                    presenter.login(phone, identity);
                }
                break;
            case R.id.login_wechat:
                // The package check and the SDK's isWXAppInstalled check both have to pass; if
                // only the second fails, a toast is shown and the screen closes.
                if (!PackageUtils.isPackageInstalled(appContext, "com.tencent.mm")) {
                    CommonUtils.showToast(appContext, R.string.wechat_not_installed);
                    break;
                }

                IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);

                if (msgApi.isWXAppInstalled()) {
                    msgApi.registerApp("YOUR_WECHAT_APP_ID");
                    // Requests user-info scope with state "Login" in the WeChat authorization
                    // request.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "Login";
                    msgApi.sendReq(req);
                    ELog.d("send requset");
                } else {
                    CommonUtils.showToast(this, R.string.wx_not_installed);
                    finish();
                }
                break;
            case R.id.login_qq:
                if (!PackageUtils.isPackageInstalled(appContext, "com.tencent.mobileqq")) {
                    CommonUtils.showToast(appContext, R.string.qq_not_installed);
                    break;
                }
                // The Tencent client is created once and reused by later taps and by
                // requestQqUserInfo.
                if (qqClient == null) {
                    qqClient = Tencent.createInstance("YOUR_QQ_APP_ID", this);
                }
                // Asks for all scopes; qqListener receives the result.
                qqClient.login(this, "all", qqListener);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_login);
        presenter = new LoginPresenter(activity, this);
        // An optional "msg" extra is shown as a toast when the screen opens.
        String msg = getIntent().getStringExtra("msg");
        if (!TextUtils.isEmpty(msg)) {
            CommonUtils.showToastText(appContext, msg);
        }
        adjustSystemWindows((RelativeLayout) findViewById(R.id.activity_root));
        loadingDialog = new LoadingDialog(activity);
        phoneCheck = (ImageView) findViewById(R.id.check_phone);
        identityCheck = (ImageView) findViewById(R.id.check_identity);
        watchLogo = (ImageView) findViewById(R.id.logo_watch);
        shadowView = (ImageView) findViewById(R.id.img_shadow);
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        identityEdit = (EditText) findViewById(R.id.et_identity);
        identifyView = (TextView) findViewById(R.id.tv_identify);
        identifyView.setOnClickListener(this);
        View clearView = findViewById(R.id.iv_clear_phone);
        CommonUtils.bindClearButton(phoneEdit, clearView);
        phoneEdit.setOnFocusChangeListener(new PhoneFocusListener2(this));
        identityEdit.setOnKeyListener(new SubmitOnEnterListener(this));
        identityEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
        identityEdit.addTextChangedListener(new InputWatcher(this));
        // A saved mobile is filled in with the cursor at its end, focus moves to the code field
        // and the highlight switches to match.
        String mobile = UserPreferences.getInstance().getInputMobile();
        if (!TextUtils.isEmpty(mobile)) {
            phoneEdit.setText(mobile);
            phoneEdit.setSelection(mobile.length());
            identityEdit.requestFocus();
            setPhoneFocused(false);
        }
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.login_qq).setOnClickListener(this);
        findViewById(R.id.login_wechat).setOnClickListener(this);
        // Registering here lets the onEvent methods receive posts from other screens while this
        // one is alive.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        // Drops the QQ client so a recreated screen builds a new one.
        qqClient = null;
    }

    public void onEvent(TextFlag flag) {
        // Reacts only when flag is true and the text is "WeiXin"; the saved credentials must have
        // at least two entries and the user info at least three.
        if (flag.flag) {
            if (flag.text.equals("WeiXin")) {
                String[] userInfo = ThirdPartyPreferences.getInstance(appContext).getWechatCredentials();
                String[] wxInfo = ThirdPartyPreferences.getInstance(appContext).getWechatUserInfo();
                presenter.loginWithWeixin(userInfo[0], userInfo[1], wxInfo[0], wxInfo[1], wxInfo[2]);
            }
        }
    }

    /**
     * BindPhoneActivity posts this when its close button is tapped.
     */
    public void onEvent(LoginCloseEvent b) {
        finish();
    }

    /**
     * A true flag ends this screen with RESULT_OK for a caller that used a positive request code.
     */
    public void onEvent(EnabledFlag flag) {
        if (flag.enabled) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
