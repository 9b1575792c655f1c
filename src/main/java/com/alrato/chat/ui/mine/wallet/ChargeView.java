/*
 * Builds and drives the recharge screen: a grid of charge products with a header for choosing the
 * pay type and a footer agreement link. The constructor inflates the views and settles the pay
 * type. It then creates a WalletPresenter and asks it for the product list and the balance.
 * Results come back through the BillCallback methods to fill the discounts, the grid and the
 * balance. Picking a product goes through PayTypeSelectListener to the presenter with the current
 * payType. A generated bill is handed to the Pingpp SDK, and the host must forward
 * onActivityResult so that a successful payment is checked with the stored chargeId.
 */
package com.alrato.chat.ui.mine.wallet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.holder.EmptyMarkerD;
import com.alrato.chat.model.result.ChargeItemListResponseBean;
import com.alrato.chat.model.result.GenerateBillRespBean;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.HeaderFooterGridView;
import com.alrato.chat.ui.base.LoadingView;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.LoginUtil;
import com.pingplusplus.android.Pingpp;
import de.greenrobot.event.EventBus;

/**
 * 充值主界面，按支付方式显示优惠信息
 */
public final class ChargeView implements View.OnClickListener, BillCallback {
    
    /**
     * presenter, loadingView, activity and payType are package-private because RetryClickListener,
     * AgreementClickListener and PayTypeSelectListener read them directly.
     */
    WalletPresenter        presenter;
    LoadingView            loadingView;
    Activity               activity;
    private View             rootView;
    private RechargeAdapter  adapter;
    private TextView         remainMoneyView;
    private HeaderFooterGridView gridView;
    private View             headerView;
    /**
     * Created empty in the constructor and handed to presenter.submitCharge. onBillLoading and
     * onBillCleared later read it through its data field.
     */
    private ChargeItemListResponseBean chargeItems;
    private PayTypeListener  payTypeListener;
    /**
     * Id of the last generated bill. It is set in onBillGenerated and sent to
     * presenter.startCharge after a "success" payment result, and stays 0 until a bill is
     * generated.
     */
    private int              chargeId;
    /**
     * Holds "wx", "alipay" or "bean"; the constructor and onClick assign no other value.
     */
    String                   payType;
    private CheckBox         wxCheck;
    private CheckBox         aliCheck;
    private CheckBox         beanCheck;
    private TextView         wxDiscountView;
    private TextView         aliDiscountView;
    private TextView         beanDiscountView;

    public ChargeView(Activity activity, ViewGroup parent, String type) {
        this.activity = activity;
        this.chargeItems = new ChargeItemListResponseBean();
        this.payTypeListener = new PayTypeSelectListener(this);
        // Only the three known types are accepted. Anything else, including null, leaves payType
        // null, so the next check falls back to "wx"; for example, type "card" ends up as "wx".
        if (type != null && (type.equals("wx") || type.equals("alipay") || type.equals("bean"))) {
            payType = type;
        }
        if (payType == null) {
            payType = "wx";
        }
        // attachToRoot is false, so the layout takes the parent's layout params but is not added
        // to it; the host adds getView() itself.
        rootView = LayoutInflater.from(this.activity).inflate(R.layout.view_charge, parent, false);
        gridView = (HeaderFooterGridView)rootView.findViewById(R.id.gridView);
        headerView = LayoutInflater.from(this.activity).inflate(R.layout.header_charge_view, null);
        View footerView = LayoutInflater.from(this.activity).inflate(R.layout.footer_agreement, null);
        gridView.addHeaderView(headerView);
        gridView.addFooterView(footerView);
        View aggreView = footerView.findViewById(R.id.agreement);
        aggreView.setOnClickListener(new AgreementClickListener(this));
        remainMoneyView = (TextView)headerView.findViewById(R.id.remain_money);
		// The balance label starts from a value held in UserInfoStore until onStatusChanged
		// overwrites it with the balance from the server.
		remainMoneyView.setText(String.valueOf(UserInfoStore
				.getInstance(this.activity).getLocalTime()));
        loadingView = (LoadingView)rootView.findViewById(R.id.loading);
        // Tapping the loading view retries the product-list request through RetryClickListener.
        loadingView.setOnClickListener(new RetryClickListener(this));
        View wxView = headerView.findViewById(R.id.pay_wx);
        wxView.setOnClickListener(this);
        View aliView = headerView.findViewById(R.id.pay_ali);
        aliView.setOnClickListener(this);
        View beanView = headerView.findViewById(R.id.pay_bean);
        beanView.setOnClickListener(this);

        wxCheck = (CheckBox)headerView.findViewById(R.id.pay_wx_check);
        aliCheck = (CheckBox)headerView.findViewById(R.id.pay_ali_check);
        beanCheck = (CheckBox)headerView.findViewById(R.id.pay_bean_check);
        // Checks the box that matches the starting pay type; the other two boxes keep their layout
        // state.
        if (payType.equals("wx")) {
            wxCheck.setChecked(true);
        } else if (payType.equals("alipay")) {
            aliCheck.setChecked(true);
        } else if (payType.equals("bean")) {
            beanCheck.setChecked(true);
        }

        wxDiscountView = (TextView) headerView.findViewById(R.id.discount_wx);
        aliDiscountView = (TextView) headerView.findViewById(R.id.discount_ali);
        beanDiscountView = (TextView) headerView.findViewById(R.id.discount_bean);

        // The presenter is created after every view lookup, so callbacks reaching onBillLoading,
        // onBillCleared or onStatusChanged find their views set.
        presenter = new WalletPresenter(this.activity, this);
        // 充值项目列表接口
        presenter.submitCharge(chargeItems);
        presenter.loadItems();
        // 余额接口
        presenter.loadBalance(this.activity);
        
    }

	public final View getView() {
        return rootView;
    }

    @Override
    public final void onStatusChanged(int status) {
        // Shows the new balance, then posts an EmptyMarkerD on the default EventBus so subscribers
        // elsewhere learn that it changed.
        remainMoneyView.setText(String.valueOf(status));
        EventBus.getDefault().post(new EmptyMarkerD());
    }

    /**
     * The host activity must forward its results here. Only Pingpp's payment request code with
     * RESULT_OK is handled, so a canceled activity result shows nothing.
     */
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // data is dereferenced without a check, so a RESULT_OK payment result must carry
                // extras.
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - payment succeed
                 * "cancel"  - user canceld
                 * "invalid" - payment plugin not installed
                 */
                if ("success".equals(result)) {
                    // 充值返回接口
                    presenter.startCharge(chargeId);
                } else if ("cancel".equals(result)) {
                    CommonUtils.showToast(activity, R.string.charge_wx_cancel);
                } else if ("invalid".equals(result)) {
                    // The not-installed message depends only on payType: "wx" gets
                    // wx_not_installed and every other type gets alipay_not_installed.
                    if (payType.equals("wx")) {
                        CommonUtils.showToast(activity, R.string.wx_not_installed);
                    } else {
                        CommonUtils.showToast(activity, R.string.alipay_not_installed);
                    }
                } else {
                    /*
                      错误信息
                     */
                    String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                    String extraMsg = data.getExtras().getString("extra_msg"); // 错误信息
                    // Null or empty messages are skipped. For example, result "fail" with
                    // error_msg "x" and no extra_msg becomes "fail\nx" in the dialog.
                    if (errorMsg != null && errorMsg.length() != 0)
                        result = result + "\n" + errorMsg;
                    if (extraMsg != null && extraMsg.length() != 0)
                        result = result + "\n" + extraMsg;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(result);
                    builder.setTitle("提示");
                    builder.setPositiveButton("OK", null);
                    builder.create().show();
                    CommonUtils.showToastText(activity, activity.getResources().getString(R.string.charge_failed));
                }
            }
        }
    }


    @Override
    public final void onBillGenerated(GenerateBillRespBean result) {
        // Payment only starts for a logged-in user. The bill id is stored before the SDK call so
        // that onActivityResult can confirm this charge.
        if (LoginUtil.isLoggedIn(activity)) {
            chargeId = result.data.id;
            Pingpp.createPayment(activity, result.data.charge_data);
        } else {
            CommonUtils.showToast(activity, R.string.login_first);
        }
    }

    @Override
    public final void onBillLoading() {
        // All three discount labels are hidden first and shown again only when the matching
        // privilege text is non-empty, so a discount that is now empty disappears on reload.
        wxDiscountView.setVisibility(View.GONE);
        aliDiscountView.setVisibility(View.GONE);
        beanDiscountView.setVisibility(View.GONE);

        // 优惠
        if (!TextUtils.isEmpty(chargeItems.data.diamond_recharge_privilege_dto.wx_privilege)) {
            wxDiscountView.setVisibility(View.VISIBLE);
            wxDiscountView.setText(chargeItems.data.diamond_recharge_privilege_dto.wx_privilege);
        }
        if (!TextUtils.isEmpty(chargeItems.data.diamond_recharge_privilege_dto.alipay_privilege)) {
            aliDiscountView.setVisibility(View.VISIBLE);
            aliDiscountView.setText(chargeItems.data.diamond_recharge_privilege_dto.alipay_privilege);
        }
        if (!TextUtils.isEmpty(chargeItems.data.diamond_recharge_privilege_dto.bean_privilege)) {
            beanDiscountView.setVisibility(View.VISIBLE);
            beanDiscountView.setText(chargeItems.data.diamond_recharge_privilege_dto.bean_privilege);
        }
    }

    @Override
    public final void onBillTabChanged(int state) {
        // Passes the state number straight to LoadingView. Callers in this package pass 2 after a
        // failed list load and 3 after every other completion.
        loadingView.showState(state);
    }
    
    @Override
    public final void onBillCleared() {
        // The adapter is built once over chargeItems.data.product_list. Later calls only notify it
        // that this same list changed.
        if (adapter == null) {
            adapter = new RechargeAdapter(activity, chargeItems.data.product_list, payTypeListener);
            gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The pay type is pushed to the adapter on every call, which is why the pay-type clicks
        // reuse this method.
        adapter.setPaymentType(payType);
    }

    @Override
    public final void onBillRefresh() {
        // Runs after a verified payment: shows the success toast, then reloads the balance, which
        // comes back through onStatusChanged.
        CommonUtils.showToast(activity, R.string.charge_success);
        presenter.loadBalance(activity);
    }

    public final void selectBeanPay() {
        // Uses performClick so that choosing beans from outside runs the same onClick path as a
        // user tap.
        headerView.findViewById(R.id.pay_bean).performClick();
    }
    
    public final void cancelRetry() {
        presenter.release();
    }

    @Override
    public final void onClick(View v) {
        // Each pay-type row sets payType, checks only its own box and re-applies the type to the
        // grid through onBillCleared. Other ids are ignored.
        switch (v.getId()) {
            case R.id.pay_wx:
                payType = "wx";
                wxCheck.setChecked(true);
                aliCheck.setChecked(false);
                beanCheck.setChecked(false);
                onBillCleared();
                break;
            case R.id.pay_ali:
                payType = "alipay";
                wxCheck.setChecked(false);
                aliCheck.setChecked(true);
                beanCheck.setChecked(false);
                onBillCleared();
                break;
            case R.id.pay_bean:
                payType = "bean";
                wxCheck.setChecked(false);
                aliCheck.setChecked(false);
                beanCheck.setChecked(true);
                onBillCleared();
                break;
        }
    }
}
