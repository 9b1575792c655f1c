/*
 * Alipay version of the withdraw form. It keeps the base layout, reveals the Alipay account block,
 * restyles the confirm button and reports "alipay" as its channel. validateInput requires a
 * non-empty trimmed account and then a non-empty trimmed name, showing a toast for the first one
 * missing. Both values are stored in the base fields that submitWithdraw sends.
 */
package com.alrato.chat.ui.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alrato.chat.R;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.LoginUtil;

public class WithdrawAlipayActivity extends WithdrawMoneyActivity
{
	public static void start(Activity activity, String beanData)
	{
		if (LoginUtil.isLoggedIn(activity))
		{
			Intent intent = new Intent(activity, WithdrawAlipayActivity.class);
			intent.putExtra("bean", beanData);
			// Request code 1 is the code WalletActivity's onActivityResult handles by telling its
			// withdraw tab that the status changed.
			activity.startActivityForResult(intent, 1);
		}
		else
		{
			CommonUtils.showToast(activity, R.string.login_first);
		}
	}

	@Override
	public final void setupViews()
	{
		super.setupViews();
		findViewById(R.id.layout_ali).setVisibility(View.VISIBLE);
		confirmButton.setBackgroundResource(R.drawable.alipay_half_circle_blue);
		((ImageView)findViewById(R.id.withdraw_confirm_img)).setImageResource(R.drawable.icon_alipay_white);
	}

	@Override
	public final String getChannel()
	{
		return "alipay";
	}

	@Override
	public final String getPageTitle()
	{
		return getString(R.string.withdraw_ali);
	}

	@Override
	public final boolean validateInput()
	{
		boolean isValid = false;
		account = aliAccountInput.getText().toString().trim();
		if (TextUtils.isEmpty(account))
		{
			CommonUtils.showToast(activity, R.string.input_account_ali_hint);
		}
		else
		{
			accountName = aliNameInput.getText().toString().trim();
			if (TextUtils.isEmpty(accountName))
			{
				CommonUtils.showToast(activity, R.string.input_name_ali_hint);
			}
			else
			{
				isValid = true;
			}
		}
		return isValid;
	}

	@Override
	public final String getConfirmMessage()
	{
		// amount holds the entered bean count times 100, so dividing by 100 gives the count back:
		// an input of 50 becomes 5000 and then 50 again.
		return getString(R.string.confirm_withdraw_ali, CommonUtils.formatDecimal((double)(amount / 100)), account);
	}
}
