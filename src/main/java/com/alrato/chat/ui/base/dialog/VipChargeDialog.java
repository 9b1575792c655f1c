/*
 * Bottom sheet for buying a VIP membership with the balance held in UserInfoStore (getLocalTime).
 * The constructor wires the views and starts a cached item load and a network item load, each of
 * which rebuilds itemContainer. It also requests finance data, whose listener refreshes the
 * balance text. An item tap either buys through purchase and VipChargeResultCallback or, when the
 * balance is short, stores the item in selectedItem and opens the wallet. refreshBalance then
 * retries that purchase.
 */
package com.alrato.chat.ui.base.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.model.result.VipChargeItemsResponseBean;
import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.storage.UserInfoStore;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.mine.account.VipRechargePresenter;
import com.alrato.chat.ui.mine.account.WithdrawPresenter;
import com.alrato.chat.ui.mine.wallet.WalletActivity;
import com.alrato.chat.util.TaskExecutor;
import com.android.volley.Request;

public final class VipChargeDialog extends Dialog implements View.OnClickListener {

    EFragmentActivity            activity;
    /**
     * Set by VipChargeItemsCallback; show() checks it to decide whether to request the items
     * again.
     */
    boolean                      needRefresh = false;
    protected View               contentView;
    TextView                     balanceView;
    private TextView               chargeButton;
    LinearLayout                 itemContainer;
    ShareDialog                  shareDialog;
    VipChargeResultDialog        resultDialog;
    VipChargeListener            chargeListener;
    LoadingDialog                loadingDialog;
    private WithdrawPresenter financeLoader;
    private VipRechargePresenter paymentRequest;
    /**
     * The item the user last tried to buy. The charge button clears it, so refreshBalance only
     * resumes attempts that started from an item tap.
     */
    public VipChargeItemsResponseBean.ChargeVipItem selectedItem;

    public VipChargeDialog(EFragmentActivity act) {
        super(act, R.style.no_background_dialog);
        activity = act;

        contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_activate, null);
        setContentView(contentView);
        contentView.findViewById(R.id.content).setOnClickListener(new ContentClickListener(this));
        contentView.findViewById(R.id.rl_root).setOnClickListener(this);

        balanceView    = (TextView) contentView.findViewById(R.id.tv_wallet);
        chargeButton   = (TextView) contentView.findViewById(R.id.tv_wallet_charge);
        chargeButton.setOnClickListener(this);
        itemContainer  = (LinearLayout) contentView.findViewById(R.id.ll_item);

        // If this cache task finishes after the network load started below, it replaces the
        // network rows with the cached ones.
        TaskExecutor.executeTask(new CachedItemsLoadTask(this), new Void[0]);

        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width   = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height  = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            // The window fills the width, sits at the bottom and uses the bottom animation, with
            // decor padding removed so it reaches the screen edges.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.Animation_Bottom);
        }

        financeLoader  = new WithdrawPresenter();
        financeLoader.setFinanceListener(new FinanceBalanceListener(this));
        paymentRequest = new VipRechargePresenter();

        financeLoader.loadFinance(activity.getApplicationContext());
        loadChargeItems();
        setCanceledOnTouchOutside(true);
    }

    final void purchase(VipChargeItemsResponseBean.ChargeVipItem item) {
        // Created once and reused. VipChargeResultCallback dismisses it on both success and error.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.show();
        paymentRequest.rechargeVip(activity.getApplicationContext(), item.id, new VipChargeResultCallback(this));
    }

    private void loadChargeItems() {
        paymentRequest.addRequest(NetworkRequest.request(activity.getApplicationContext(), Request.Method.GET,
                "http://api.service.example/bbc/api/rest/user/membership/products", null, VipChargeItemsResponseBean.class,
                new VipChargeItemsCallback(this)));
    }

    /**
     * For example, with a selected price of 300 and a balance now of 320, the purchase starts
     * again; at 250, only the text updates.
     */
    public final void refreshBalance() {
        // 余额已足够时，继续购买之前选中的项目
        if (selectedItem != null && UserInfoStore.getInstance(activity).getLocalTime() >= selectedItem.diamond_count) {
            purchase(selectedItem);
        }
        balanceView.setText(String.valueOf(UserInfoStore.getInstance(activity).getLocalTime()));
    }

    public final void setChargeListener(VipChargeListener chargeListener) {
        this.chargeListener = chargeListener;
    }

    @Override
    public final void onClick(View view) {
        // Root taps close the dialog. The charge button clears the pending item and opens the
        // wallet with request code 111, the same code that item taps use.
        switch (view.getId()) {
            case R.id.rl_root:
                dismiss();
                break;

            case R.id.tv_wallet_charge:
                selectedItem = null;
                WalletActivity.start(activity, 111);
                break;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the dialog itself closes it.
        dismiss();
        return super.onTouchEvent(event);
    }

    @Override
    public final void show() {
        super.show();
        // The balance text is re-read on every show.
        balanceView.setText(String.valueOf(UserInfoStore.getInstance(activity).getLocalTime()));
        // The flag is cleared before the request, so each set flag triggers one reload.
        if (needRefresh) {
            needRefresh = false;
            loadChargeItems();
        }
    }
}
