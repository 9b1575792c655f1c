/*
 * Connects the wallet views to the charge and withdraw presenters. Each method starts one request
 * and passes a callback object built around this presenter, and those callbacks report to the
 * BillCallback view. startCharge and startPayment first switch the view to tab 0. The balance
 * presenter is created on the first loadBalance call and reused after that. release cancels the
 * requests of both presenters that exist.
 */
package com.alrato.chat.ui.mine.wallet;

import android.app.Activity;
import android.content.Context;

import com.alrato.chat.model.result.ChargeItemListResponseBean;
import com.alrato.chat.ui.mine.account.ChargePresenter;
import com.alrato.chat.ui.mine.account.WithdrawPresenter;

public final class WalletPresenter
{
	Activity activity;
	BillCallback view;

	public WalletPresenter(Activity activity, BillCallback view)
	{
		this.activity = activity;
		this.view = view;
	}

	private ChargePresenter chargeRequest = new ChargePresenter();
	private WithdrawPresenter balanceRequest;

	public final void loadItems()
	{
		chargeRequest.loadChargeItems(activity.getApplicationContext());
	}

	public final void startCharge(int id)
	{
		view.onBillTabChanged(0);
		chargeRequest.fetchRechargeOrder(activity.getApplicationContext(), id, new ChargeCheckCallback(this));
	}

	public final void startPayment(int id, String channel)
	{
		view.onBillTabChanged(0);
		// The "bean" channel creates a withdraw bill from the Activity itself; every other channel
		// creates a recharge bill with the application context and passes the channel along.
		if ("bean".equals(channel))
		{
			chargeRequest.createBeanWithdrawBill(activity, id, new GenerateBillCallback(this));
		}
		else
		{
			chargeRequest.createRechargeBill(activity.getApplicationContext(), id, channel, new ChargeCreateCallback(this));
		}
	}

	public final void loadBalance(Context context)
	{
		// Created lazily so the finance listener is attached exactly once, no matter how often the
		// balance is reloaded.
		if (balanceRequest == null)
		{
			balanceRequest = new WithdrawPresenter();
			balanceRequest.setFinanceListener(new BalanceCallback(this));
		}
		balanceRequest.loadFinance(context);
	}

	public final void submitCharge(ChargeItemListResponseBean data)
	{
		chargeRequest.setChargeItems(data, new ChargeBeanCallback(this));
	}

	public final void release()
	{
		if (chargeRequest != null)
		{
			chargeRequest.cancelRequests(activity);
		}
		if (balanceRequest != null)
		{
			balanceRequest.cancelRequests(activity);
		}
	}
}
