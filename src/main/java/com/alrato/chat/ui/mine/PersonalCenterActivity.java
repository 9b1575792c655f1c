/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, birthday, address,
 * signature, phone, and WeChat and QQ binding. onCreate fills every row from UserPreferences, then
 * each row's click opens a picker, dialog or another screen whose callback hands the change to
 * MinePresenter. The presenter reports back through the LoadingView2 methods, which this class
 * maps onto profile rows rather than their usual meaning. The WeChat result arrives as an EventBus
 * TextFlag, while QQ login runs through the Tencent listeners held in fields, so EventBus
 * registration and the Tencent instance both live only between onCreate and onDestroy.
 */
package com.alrato.chat.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.alrato.chat.R;
import com.alrato.chat.holder.TextFlag;
import com.alrato.chat.model.CommonChoseBean;
import com.alrato.chat.net.HttpRequester;
import com.alrato.chat.prefs.ThirdPartyPreferences;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.storage.SessionConfig;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.dialog.ChoiceDialog;
import com.alrato.chat.ui.base.dialog.InputDialog;
import com.alrato.chat.ui.base.dialog.LoadingDialog;
import com.alrato.chat.ui.base.dialog.timepicker.OnTimeChangedListener;
import com.alrato.chat.ui.base.dialog.timepicker.TimePickerContainer;
import com.alrato.chat.ui.base.image.ENetImageView;
import com.alrato.chat.ui.base.picker.ImagePicker;
import com.alrato.chat.ui.base.picker.PickerOptions;
import com.alrato.chat.ui.mine.login.BindPhoneActivity;
import com.alrato.chat.ui.share.PackageUtils;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.alrato.chat.util.LoginUtil;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.Calendar;

import de.greenrobot.event.EventBus;

public class PersonalCenterActivity extends EFragmentActivity implements View.OnClickListener,LoadingView2 {
    private ENetImageView avatarView;
    TextView nickView;
    TextView genderView;
    TextView birthdayView;
    private TextView addressView;
    TextView signatureView;
    private TextView phoneView;
    private TextView wxBindView;
    private TextView qqBindView;

    private LoadingDialog loadingDialog;
    private InputDialog inputDialog;
    /**
     * Created at field init with this activity, so the birthday picker and QQ login can reuse one
     * listener each for the screen's lifetime.
     */
    private OnTimeChangedListener birthdayListener = new BirthdayCallback(this);
    private IUiListener qqLoginListener = new QQLoginListener(this);
    UserPreferences userSession;
    MinePresenter presenter;

    /**
     * Only a logged-in user reaches the screen; anyone else is sent to login with the pleaseLogin
     * message instead.
     */
    public static void start(Activity activity){
        if(LoginUtil.isLoggedIn(activity)){
            activity.startActivity(new Intent(activity,PersonalCenterActivity.class));
        }else{
            LoginUtil.gotoLogin(activity, activity.getString(R.string.pleaseLogin));
        }

    }

    /**
     * 通过QQ access token 获取 unionid
     */
    void requestQqUnionId(String accessToken) {
        // The token and unionid=1 go into the Graph API query string, and QQUnionIdListener
        // handles the reply; adding the request to getVolleyRequests() ties it to the activity's
        // request list.
        Request request = HttpRequester.request("", appContext,
                String.format("https://graph.qq.com/oauth2.0/me?access_token=%s&unionid=1", accessToken), new QQUnionIdListener(this));
        getVolleyRequests().add(request);
    }

    /**
     * 获取QQ用户信息
     */
    void requestQqUserInfo() {
        // Relies on tencent already being set, which happens only in the QQ bind click, so this
        // must run after that login has started.
        new UserInfo(this, tencent.getQQToken()).getUserInfo(new QQUserInfoListener(this));
    }

    private TimePickerContainer birthdayPicker;//出生日期选择

    /**
     * An empty or null number shows the click2bind prompt so the row reads as an action rather
     * than blank.
     */
    private void setPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            phoneView.setText(phone);
        } else {
            phoneView.setText(R.string.click2bind);
        }
    }

    @Override
    public final void showLoading() {
        loadingDialog.show();
    }

    @Override
    public final void showToast(String msg) {
        CommonUtils.showToastText(appContext, msg);
    }

    @Override
    public final void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public final void showError(String url) {
        // Used by the presenter to show the avatar URL, e.g. after uploadAvatar finishes.
        avatarView.loadUrl(url);
    }

    @Override
    public final void showTitle(String title) {
        // Besides the label, the new nickname is written to SessionConfig so other screens reading
        // the session see it.
        nickView.setText(title);
        SessionConfig.setNickName(title);
    }

    @Override
    public final void showSubtitle(String subtitle) {
        genderView.setText(subtitle);
    }

    @Override
    public final void showHint(String hint) {
        signatureView.setText(hint);
    }
    @Override
    public final void showButtonText(String buttonText) {
        // The birthday row is driven through this button-text callback.
        birthdayView.setText(buttonText);
    }

    @Override
    public final void showImage(String image) {
        // The address row is driven through this image callback; the value is plain text, not an
        // image.
        addressView.setText(image);
    }

    @Override
    public final void showEmpty() {
        // Rebuilds the WeChat row; also run from onCreate, which is the only place this row's
        // click listener is first set.
        boolean isWxBond = ThirdPartyPreferences.getInstance(appContext).isWechatBinded();
        String[] wxInfo = ThirdPartyPreferences.getInstance(appContext).getWechatUserInfo();
        // Bound with a non-empty name in wxInfo[0]: show the name and drop the click listener so
        // the row cannot start a second bind. Otherwise show the prompt and make the row
        // clickable.
        if (isWxBond && !TextUtils.isEmpty(wxInfo[0])) {
            wxBindView.setText(wxInfo[0]);
            findViewById(R.id.vg_bind_wx).setOnClickListener(null);
        } else {
            wxBindView.setText(R.string.click2bind);
            findViewById(R.id.vg_bind_wx).setOnClickListener(this);
        }
    }

    @Override
    public final void showRetry() {
        // Same rule as the WeChat row, using the QQ bind flag and qqInfo[0].
        boolean isQgBond = ThirdPartyPreferences.getInstance(appContext).isQqBinded();
        String[] qqInfo = ThirdPartyPreferences.getInstance(appContext).getQqUserInfo();
        if (isQgBond && !TextUtils.isEmpty(qqInfo[0])) {
            qqBindView.setText(qqInfo[0]);
            findViewById(R.id.vg_bind_qq).setOnClickListener(null);
        } else {
            qqBindView.setText(R.string.click2bind);
            findViewById(R.id.vg_bind_qq).setOnClickListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; cancelled results are ignored for every request code.
        if (resultCode == -1) {
            // 10010 matches the code passed to ImagePicker.pickImage in onClick, and the picked
            // file path is handed straight to the upload.
            if (requestCode == 10010) {// 头像选择成功,开始上传
                String filePath = data.getStringExtra("file_path");
                presenter.uploadAvatar(filePath);
            }else if (requestCode == 1) {
                String address = data.getStringExtra("data");
                addressView.setText(address);
                // The label is updated at once, but the server is called only when the address
                // differs from the stored one, so re-picking the same city sends nothing.
                if (!userSession.getAddress().equals(address)) {
                    presenter.updateUserInfo("address", address);
                }
            }else if (requestCode == 11111) {
                // The result intent is not read; the number is taken again from UserPreferences,
                // where the bind flow is expected to have stored it.
                String mobile = UserPreferences.getInstance().getMobile();
                setPhone(mobile);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.vg_avatar: {
                // Single image, no crop, output bounded to 720 by 720; the result comes back to
                // onActivityResult under 10010.
                PickerOptions picker = new PickerOptions();
                picker.titleRes = R.string.set_head_image;
                picker.multiSelect = false;
                picker.crop = false;
                picker.outputWidth = 720;
                picker.outputHeight = 720;
                ImagePicker.pickImage(activity, 10010, picker);
            }
            break;
            case R.id.vg_nick: {
                // inputDialog is shared with the signature row, so each use must reset title,
                // content, length limit, empty policy and callback, or the previous row's settings
                // would leak in.
                inputDialog.setTitleText(getString(R.string.nick));
                inputDialog.setInputContent(userSession.getNickName(), appContext.getString(R.string.please_input_nick));
                inputDialog.setMaxLength(16);
                inputDialog.setAllowEmpty(false);
                // The nickname-fix-count text is shown only when present; otherwise the dialog
                // keeps whatever description it had.
                String tips = userSession.getNicknameFixCount();
                if (!TextUtils.isEmpty(tips)) {
                    inputDialog.setDescText(tips);
                }
                inputDialog.setInputCallback(new NickNameCallback(this));
                inputDialog.show();
            }
            break;
            case R.id.vg_gender: {
                // Female first, then male; each item is marked selected when its label equals the
                // stored gender text, so an unset gender selects neither.
                ArrayList<CommonChoseBean> list = new ArrayList<>();
                String gender = userSession.getGenderText(appContext);
                list.add(new CommonChoseBean(getString(R.string.female), getString(R.string.female).equals(gender)));
                list.add(new CommonChoseBean(getString(R.string.male), getString(R.string.male).equals(gender)));
                ChoiceDialog dialog = new ChoiceDialog(activity);
                dialog.setItems(list);
                dialog.setTitleText(getString(R.string.gender));
                dialog.setCallback(new GenderChoiceCallback(this));
                dialog.show();
            }
            break;
            case R.id.vg_birthday: {
                // The picker is built once and kept; later clicks only reset its date before
                // showing it.
                if (birthdayPicker == null) {
                    Calendar cal = Calendar.getInstance();
                    int year = cal.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, so 1 is added to give 1 to 12 as the picker
                    // expects; the same applies below.
                    int month = cal.get(Calendar.MONTH) + 1;
                    int day = cal.get(Calendar.DAY_OF_MONTH);
                    int hour = cal.get(Calendar.HOUR_OF_DAY);
                    int minute = cal.get(Calendar.MINUTE);
                    birthdayPicker = new TimePickerContainer(activity, year, month, day, hour, minute);
                    birthdayPicker.setOnTimeChangedListener(birthdayListener);
                    birthdayPicker.setDateMode();
                    birthdayPicker.hideHour().hideMinute().hideDivider().refreshColumns();
                }

                String birthday = userSession.getBirthday();
                // A stored value such as "1990-05-12" splits into three parts and sets 1990, 5,
                // 12. An empty string splits into one part, so the else branch preselects today.
                String[] sp = birthday.split("-");
                if (!TextUtils.isEmpty(birthday) && sp.length == 3) {
                    int year = Integer.valueOf(sp[0]);
                    int month = Integer.valueOf(sp[1]);
                    int day = Integer.valueOf(sp[2]);
                    birthdayPicker.setDate(year, month, day);
                } else {
                    int year = Calendar.getInstance().get(Calendar.YEAR);
                    int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
                    int day = Calendar.getInstance().get(Calendar.DATE);
                    birthdayPicker.setDate(year, month, day);
                }

                birthdayPicker.show();
            }
            break;
            case R.id.vg_address:
                CityChooseActivity.launch(activity);
                break;
            case R.id.vg_signature:
                inputDialog.setTitleText(getString(R.string.signature));
                inputDialog.setInputContent(userSession.getSign(), appContext.getString(R.string.please_input_sign));
                // Unlike the nickname, the signature may be cleared and allows up to 60
                // characters.
                inputDialog.setMaxLength(60);
                inputDialog.setAllowEmpty(true);
                inputDialog.setInputCallback(new SignCallback(this));
                inputDialog.show();
                break;
            case R.id.vg_phone: {
                // The phone row acts only while no mobile is stored; once bound, clicks do
                // nothing.
                if (TextUtils.isEmpty(UserPreferences.getInstance().getMobile())) {
                    BindPhoneActivity.start(activity, UserPreferences.getInstance().getLoginType());
                }
            }
            break;
            case R.id.vg_bind_wx: {
                if (!PackageUtils.isPackageInstalled(appContext, "com.tencent.mm")) {
                    CommonUtils.showToast(appContext, R.string.wechat_not_installed);
                } else {
                    // The loading dialog stays up until onEvent receives the WeChat result, or is
                    // dismissed at once below if the WeChat app check fails.
                    loadingDialog.show();
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
                    if (api.isWXAppInstalled()) {
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        // The Bind state marks this auth request; the result returns as a TextFlag
                        // event handled in onEvent.
                        req.state = "Bind";
                        api.sendReq(req);
                        ELog.d("send requset");
                    } else {
                        CommonUtils.showToast(this, R.string.wx_not_installed);
                        loadingDialog.dismiss();
                    }
                }
            }
            break;
            case R.id.vg_bind_qq: {
                if (!PackageUtils.isPackageInstalled(appContext, "com.tencent.mobileqq")) {
                    CommonUtils.showToast(appContext, R.string.qq_not_installed);
                } else {
                    loadingDialog.show();
                    // Created lazily on the first QQ bind and cleared in onDestroy;
                    // qqLoginListener then drives the token, unionid and user-info steps.
                    if (tencent == null) {
                        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
                    }
                    tencent.login(this, "all", qqLoginListener);
                }
            }
            break;
        }
    }

    Tencent tencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        // The presenter gets this activity as its view, so its callbacks land in the LoadingView2
        // methods above.
        presenter=new MinePresenter(activity,this);
        userSession = UserPreferences.getInstance();

        // An optional msg extra is shown as a toast on arrival.
        String resultMsg = getIntent().getStringExtra("msg");
        if (!TextUtils.isEmpty(resultMsg)) {
            CommonUtils.showToastText(appContext, resultMsg);
        }
        loadingDialog = new LoadingDialog(activity);
        inputDialog = new InputDialog(activity);

        View scrollView = findViewById(R.id.root);
        // The root must be a ViewGroup for adjustSystemWindows; the cast fails if the layout root
        // is changed to a plain View.
        adjustSystemWindows((ViewGroup) scrollView);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.vg_avatar).setOnClickListener(this);
        findViewById(R.id.vg_nick).setOnClickListener(this);
        findViewById(R.id.vg_gender).setOnClickListener(this);
        findViewById(R.id.vg_birthday).setOnClickListener(this);
        findViewById(R.id.vg_address).setOnClickListener(this);
        findViewById(R.id.vg_signature).setOnClickListener(this);
        // The WeChat and QQ rows are left out here because showEmpty and showRetry decide whether
        // they are clickable.
        findViewById(R.id.vg_phone).setOnClickListener(this);

        avatarView = (ENetImageView) findViewById(R.id.iv_avatar);
        nickView = (TextView) findViewById(R.id.tv_nick);
        genderView = (TextView) findViewById(R.id.tv_gender);
        birthdayView = (TextView) findViewById(R.id.tv_birthday);
        addressView = (TextView) findViewById(R.id.tv_address);
        signatureView = (TextView) findViewById(R.id.tv_signature);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        wxBindView = (TextView) findViewById(R.id.tv_bind_wx);
        qqBindView = (TextView) findViewById(R.id.tv_bind_qq);


        TextView tvId = (TextView) findViewById(R.id.tv_id);
        tvId.setText(UserInfoStore.getInstance(appContext).getUserId());

        avatarView.loadUrlWithPlaceholder(userSession.getAvatarOrDefault(), R.color.trans);

        nickView.setText(userSession.getNickName());

        genderView.setText(userSession.getGenderText(appContext));

        birthdayView.setText(userSession.getBirthday());

        addressView.setText(userSession.getAddress());

        signatureView.setText(userSession.getSign());

        setPhone(userSession.getMobile());

        // Must run after the bind views are looked up, since both write into wxBindView and
        // qqBindView.
        showEmpty();
        showRetry();

        // Registered last, once every view and dialog that onEvent uses exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dropping the Tencent instance stops a later requestQqUserInfo from using this activity's
        // login.
        tencent = null;
        super.onDestroy();
    }

    /**
     * 微信绑定结果事件
     */
    public void onEvent(TextFlag event) {
        // Only a successful event tagged WeiXin starts the server bind; any other event just
        // dismisses the loading dialog opened by the WeChat click.
        if (event.flag && event.text.equals("WeiXin")) {
            presenter.bindWechat();
        } else {
            loadingDialog.dismiss();
        }
    }


}
