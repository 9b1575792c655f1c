/*
 * Runs the screen where a phone number and an SMS code are entered to bind a WeChat or QQ sign-in
 * to a phone, or to change the phone when no auth type is given. The "authType" extra set by start
 * or launch picks the mode and the button label. Clicks are checked here and passed to
 * BindPhonePresenter, whose network callbacks call back into this activity through LoginInfoView:
 * showLoading, hideLoading, showMessage, reset and onSuccess. Helper classes in the package read
 * and write the package-private views and flags to keep the highlight, the bind button look and
 * the resend countdown up to date.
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
import com.alrato.chat.holder.LoginCloseEvent;
import com.alrato.chat.prefs.ThirdPartyPreferences;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.dialog.LoadingDialog;
import com.alrato.chat.util.CommonUtils;

import de.greenrobot.event.EventBus;

/**
 * Phone/SMS binding screen
 */
public class BindPhoneActivity extends EFragmentActivity implements View.OnClickListener, LoginInfoView {
    /**
     * Created in onCreate, so showLoading and hideLoading must not run before onCreate.
     */
    private LoadingDialog loadingDialog;
    private BindPhonePresenter presenter;

    EditText phoneEdit;
    private EditText identityEdit;
    TextView identifyView;
    ImageView phoneCheck;
    ImageView identityCheck;
    ImageView watchLogo;
    ImageView shadowView;
    Button bindButton;
    /**
     * The 60-second resend timer; null until the first successful SMS send, replaced by reset and
     * cancelled in onDestroy.
     */
    private IdentifyCountdown countdown;
    /**
     * Read from the "authType" extra; "WeiXin" or "QQ" sends a bind request, and an empty value
     * gives the change-phone label.
     */
    private String authType;
    /**
     * Starts true, so a first setPhoneSelected(true) changes nothing and only a move to the code
     * field swaps the icons.
     */
    boolean phoneSelected = true;
    /**
     * The look last applied to the bind button, so updateBindButton touches resources only when
     * the state flips.
     */
    boolean bindEnabled = false;

    /**
     * Starts the screen for a result with request code 11111; onSuccess sets RESULT_OK so the
     * caller's onActivityResult can tell a completed bind.
     */
    public static void start(Activity from, String aType) {
        Intent intent = new Intent(from, BindPhoneActivity.class);
        intent.putExtra("authType", aType);
        from.startActivityForResult(intent, 11111);
    }

    // Highlights the bind button once both phone and code are filled in
    void updateBindButton(String identity) {
        // IdentityTextWatcher passes the code text on every edit; with phone "13800000000" and the
        // code going from "" to "4", enabled becomes true and the button turns yellow with its
        // shadow shown.
        boolean enabled = !TextUtils.isEmpty(phoneEdit.getText().toString())
                && !TextUtils.isEmpty(identity);
        // Only the look changes; the button stays clickable in both states and onClick checks both
        // fields again.
        if (bindEnabled != enabled) {
            if (enabled) {
                bindButton.setBackgroundResource(R.drawable.selector_half_circle_yellow_bg2);
                bindButton.setTextColor(getResources().getColor(R.color.theme_title));
                shadowView.setVisibility(View.VISIBLE);
            } else {
                bindButton.setBackgroundResource(R.drawable.bg_half_circle_ececec);
                bindButton.setTextColor(getResources().getColor(R.color.white));
                shadowView.setVisibility(View.GONE);
            }
            bindEnabled = enabled;
        }
    }

    /**
     * Swaps the phone and code icons and the watch logo between the two fields; called by
     * PhoneFocusListener with true and IdentityFocusListener with false.
     */
    void setPhoneSelected(boolean selected) {
        if (phoneSelected != selected) {
            if (selected) {
                phoneCheck.setImageResource(R.drawable.icon_user_yellow);
                identityCheck.setImageResource(R.drawable.check_box_off);
                watchLogo.setImageResource(R.drawable.logo_watch);
            } else {
                phoneCheck.setImageResource(R.drawable.icon_user_gray);
                identityCheck.setImageResource(R.drawable.check_box_on);
                watchLogo.setImageResource(R.drawable.logo_watch_none);
            }
            phoneSelected = selected;
        }
    }

    /**
     * Same as start but with no result returned; SmsLoginActivity.onBindRequired opens the screen
     * this way.
     */
    public static void launch(Activity from, String aType) {
        Intent intent = new Intent(from, BindPhoneActivity.class);
        intent.putExtra("authType", aType);
        from.startActivity(intent);
    }

    @Override
    public final void showLoading() {
        loadingDialog.show();
    }

    @Override
    public final void showMessage(String msg) {
        CommonUtils.showToastText(appContext, msg);
    }

    @Override
    public final void hideLoading() {
        loadingDialog.dismiss();
    }

    /**
     * Called by SmsSendCallback after an SMS is sent; the old timer is cancelled first so only one
     * countdown writes to identifyView.
     */
    @Override
    public final void reset() {
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        countdown = new IdentifyCountdown(this);
        countdown.start();
    }

    @Override
    public final void onSuccess() {
        // Sets RESULT_OK before finish so a caller that used start receives it.
        CommonUtils.showToast(appContext, R.string.bind_success);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_close:
                finish();
                // SmsLoginActivity finishes itself when it gets a LoginCloseEvent, so closing here
                // closes the login flow as well.
                EventBus.getDefault().post(new LoginCloseEvent());
                break;
            // An empty phone gives a toast and focuses the phone field; otherwise the presenter
            // shows loading and asks for a code, and SmsSendCallback handles the reply.
            case R.id.tv_identify: {
                String phone = phoneEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    CommonUtils.showToast(appContext, R.string.phone_empty);
                    CommonUtils.focusAndShowKeyboard(appContext, phoneEdit);
                } else {
                    presenter.requestVerifyCode(phone);
                }
            }
            break;
            // The phone is checked before the code, so with both empty only the phone toast
            // appears.
            case R.id.btn_bind: {
                String phone = phoneEdit.getText().toString();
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
                    // The keyboard is hidden for both fields before the request, whichever one had
                    // focus.
                    CommonUtils.hideKeyboard(appContext, identityEdit);
                    CommonUtils.hideKeyboard(appContext, phoneEdit);
                    if (TextUtils.isEmpty(authType)) {
                        presenter.showLoading();
                    } else {
                        // The presenter shows loading and sends the bind; its reply comes through
                        // the listener set up in its constructor.
                        presenter.bindThirdAccount(phone, identity, authType);
                    }
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);
        // The presenter is created before any view lookup and keeps this activity as its
        // LoginInfoView.
        presenter = new BindPhonePresenter(activity, this);
        authType = getIntent().getStringExtra("authType");
        adjustSystemWindows((RelativeLayout) findViewById(R.id.activity_root));
        loadingDialog = new LoadingDialog(activity);
        bindButton = (Button) findViewById(R.id.btn_bind);
        bindButton.setOnClickListener(this);
        // The label follows the mode: change_phone with no auth type, bind_phone with one.
        if (TextUtils.isEmpty(authType)) {
            bindButton.setText(R.string.change_phone);
        } else {
            bindButton.setText(R.string.bind_phone);
        }
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        identityEdit = (EditText) findViewById(R.id.et_identity);
        CommonUtils.bindClearButton(phoneEdit, findViewById(R.id.iv_clear_phone));
        identifyView = (TextView) findViewById(R.id.tv_identify);
        identifyView.setOnClickListener(this);
        String[] wxInfo;
        if ("WeiXin".equals(authType)) {
            wxInfo = ThirdPartyPreferences.getInstance(appContext).getWechatUserInfo();
        } else if ("QQ".equals(authType)) {
            wxInfo = ThirdPartyPreferences.getInstance(appContext).getQqUserInfo();
        } else {
            wxInfo = new String[2];
        }
        if (!TextUtils.isEmpty(UserPreferences.getInstance().getNickName())) {
            wxInfo[0] = UserPreferences.getInstance().getNickName();
        }
        if (!TextUtils.isEmpty(UserPreferences.getInstance().getAvatarOrDefault())) {
            wxInfo[1] = UserPreferences.getInstance().getAvatarOrDefault();
        }
        phoneCheck = (ImageView) findViewById(R.id.check_phone);
        identityCheck = (ImageView) findViewById(R.id.check_identity);
        watchLogo = (ImageView) findViewById(R.id.logo_watch);
        shadowView = (ImageView) findViewById(R.id.img_shadow);
        // The two focus listeners and the code watcher keep phoneSelected and bindEnabled in step
        // with what the user is typing.
        phoneEdit.setOnFocusChangeListener(new PhoneFocusListener(this));
        identityEdit.setOnFocusChangeListener(new IdentityFocusListener(this));
        identityEdit.addTextChangedListener(new IdentityTextWatcher(this));
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing to identifyView after the screen is gone.
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        // Dismissing a dialog that is still showing avoids leaking its window when the activity is
        // destroyed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
