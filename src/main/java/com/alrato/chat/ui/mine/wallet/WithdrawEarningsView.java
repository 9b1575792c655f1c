/*
 * Builds the earnings screen, which shows the bean count and withdrawable money and offers the
 * withdraw_wx, withdraw_ali and withdraw_bean options. The constructor asks EarningsPresenter for
 * earnings, which arrive in showEarnings and are kept in earnings. Every withdraw option first
 * passes checkAmount against that data. The WeChat option either reuses stored credentials or
 * starts an authorization whose outcome returns as a TextFlag in onEvent, which binds the account
 * through AccountPresenter and WeChatBindCallback. A loading dialog covers the authorization and
 * the earnings reload, and each outcome hides it.
 */
package com.alrato.chat.ui.mine.wallet;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.holder.TextFlag;
import com.alrato.chat.model.EarningsResponseBean;
import com.alrato.chat.prefs.ThirdPartyPreferences;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.dialog.LoadingDialog;
import com.alrato.chat.ui.base.web.WebViewActivity;
import com.alrato.chat.ui.mine.account.AccountPresenter;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public final class WithdrawEarningsView implements View.OnClickListener,
        EarningsView {

	@Override
    public void onClick(final View v) {

        switch (v.getId()) {
            case R.id.agreement:
                WebViewActivity.start(activity, "http://wallet.example/agreement.html");
                break;
            case R.id.withdraw_wx:
                if (checkAmount()) {
                    ThirdPartyPreferences prefs = ThirdPartyPreferences.getInstance(activity);

                	// 已经绑定微信
                    if (prefs.isWechatBinded() && !TextUtils.isEmpty(prefs.getWechatOpenId())) {
                    	// 直接获取微信身份
                        String[] credentials = prefs.getWechatCredentials();
                        // Copies the bound account's credentials and user info into the withdraw
                        // slots. This indexing needs getWechatCredentials to hold at least two
                        // entries and getWechatUserInfo at least three.
                        prefs.setWechatWithdrawCredentials(prefs.getWechatOpenId(), credentials[0], credentials[1]);
                        String[] userInfo = prefs.getWechatUserInfo();
                        prefs.setWechatWithdrawUserInfo(userInfo[0], userInfo[1], userInfo[2]);

                        WithdrawWeChatActivity.start(activity, earnings.toJSONString());
                        // Leaves the switch so the authorization request below is skipped.
                        break;
                    }

                    // 未绑定微信跳转到微信授权页面
                    showLoading();
                    // An unbound account gets a user-info authorization tagged with state
                    // "Withdraw". The loading dialog stays up until onEvent, WeChatBindCallback or
                    // the branch below hides it.
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
                    if (api.isWXAppInstalled()) {
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "Withdraw";
                        api.sendReq(req);
                        ELog.d("send requset");
                    } else {
                        // Without the WeChat app, the dialog just shown is closed again and a
                        // toast explains why.
                        hideLoading();
                        CommonUtils.showToast(activity, R.string.wx_not_installed);
                    }
                }
                break;
            case R.id.withdraw_ali:
                if (checkAmount()) {
                    WithdrawAlipayActivity.start(activity, earnings.toJSONString());
                }
                break;
            case R.id.withdraw_bean: {
                // The bean option only notifies the EarningsCallback; with no listener set, the
                // tap does nothing after the amount check.
                if (checkAmount() && listener != null) {
                    listener.refresh();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Latest earnings from a status-1000 response. It stays null until then, which makes
     * checkAmount refuse every withdraw option.
     */
    EarningsResponseBean.EarningsBean earnings;

    Activity     activity;
    private View         rootView;
    private EarningsPresenter presenter;
    private TextView beanView;
    private TextView moneyView;
    private LoadingDialog loadingDialog;

    public EarningsCallback listener;

    public WithdrawEarningsView(Activity activity,
            ViewGroup parent) {
        this.activity = activity;

        rootView = LayoutInflater.from(this.activity).inflate(
                R.layout.view_earnings, parent, false);
        beanView = (TextView)rootView.findViewById(R.id.remain_bean);
        moneyView = (TextView)rootView.findViewById(R.id.remain_money);
		// Starts from a value held in UserInfoStore until showEarnings replaces it with the
		// server's bean_count.
		beanView.setText(String.valueOf(UserInfoStore.getInstance(
				activity).getServerTime()));

        rootView.findViewById(R.id.withdraw_wx).setOnClickListener(this);
        rootView.findViewById(R.id.withdraw_ali).setOnClickListener(this);
        rootView.findViewById(R.id.withdraw_bean).setOnClickListener(this);
        rootView.findViewById(R.id.agreement).setOnClickListener(this);

        // Earnings are requested at once; the answer arrives in showEarnings or showError.
        presenter = new EarningsPresenter(this.activity, this);
        presenter.requestEarnings();
    }

    /**
     * Refuses with a network toast when no earnings are loaded. It also refuses when bean_count is
     * below min_amount_one_times / 100.0: a minimum of 1000 gives 10.0, so 9 beans fail and 10
     * pass.
     */
    private boolean checkAmount() {
        if (earnings == null) {
            CommonUtils.showToast(activity, R.string.net_error);
            return false;
        } else if (earnings.bean_count < earnings.min_amount_one_times / 100.0) {
            CommonUtils.showToastText(activity, activity.getString(R.string.withdraw_not_enough, CommonUtils.formatDecimal(earnings.min_amount_one_times / 100.0)));
            return false;
        }
        return true;
    }

    /**
     * The dialog is created once on first use and never shown twice; hideLoading does nothing if
     * it was never created.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public final View getView() {
        return rootView;
    }

    /**
     * Only status 1 triggers a reload, shown with the loading dialog that showEarnings closes;
     * other values are ignored.
     */
    protected final void onStatusChanged(int status) {
        if (status == 1) {
            showLoading();
            presenter.requestEarnings();
		}
    }

    @Override
    public final void showEarnings(EarningsResponseBean response) {
        // Only a non-null response with status 1000 updates earnings and the labels. Any other
        // response keeps the old data but still closes the dialog.
        if (response != null && response.status == 1000) {
            this.earnings = response.data;
            beanView.setText(String.valueOf(response.data.bean_count));
            // total_amount is in hundredths: 12345 is formatted from 123.45 and shown in bold.
            // Zero or less shows the fixed no-money string.
            if (response.data.total_amount > 0) {
			Spanned text = Html		.fromHtml("可提现总金额 <b><font color=\"#FFB600\">￥"
					+ CommonUtils.formatDecimal(response.data.total_amount / 100.0)
					+ "</b>");
                moneyView.setText(text);
            } else {
                moneyView.setText(R.string.withdraw_total_money_0);
            }
        }
        hideLoading();
    }

    @Override
    public final void showError(String error) {
        hideLoading();
        CommonUtils.showToastText(activity, error);
    }

    public final void onPause() {
        presenter.cancelRequest();
    }

    /**
     * Resets the bean label from UserInfoStore, the same source the constructor uses, rather than
     * from earnings.
     */
    public final void refreshRemainBean() {
        if (beanView != null) {
            beanView.setText(String.valueOf(UserInfoStore.getInstance(
					activity)
					.getServerTime()));
        }
    }

    /**
     * Handles a TextFlag only when its flag is set and its text is "WeiXin". If WeChat is not yet
     * marked bound, the stored credentials and user info go to bindThirdAccount and
     * WeChatBindCallback finishes the flow. If it is already bound, the withdraw screen opens
     * directly. The dialog is hidden after every event.
     */
    public final void onEvent(TextFlag text) {
        if (text.flag && text.text.equals("WeiXin")) {
            if (!ThirdPartyPreferences.getInstance(activity).isWechatBinded()) {
                // 微信授权成功
                AccountPresenter presenter = new AccountPresenter();
                presenter.setBindListener(new WeChatBindCallback(this));
                String[] credentials = ThirdPartyPreferences.getInstance(activity).getWechatCredentials();
                String[] userInfo = ThirdPartyPreferences.getInstance(activity).getWechatUserInfo();
                presenter.bindThirdAccount(activity, "WeiXin", credentials[0], credentials[1], userInfo[0], userInfo[1], userInfo[2]);
            } else {
                WithdrawWeChatActivity.start(activity, earnings.toJSONString());
            }
        }
        hideLoading();
    }
}
