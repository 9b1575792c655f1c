/*
 * Base withdraw form. onCreate takes the channel from the subclass, parses the earnings JSON
 * passed as the "bean" extra, and then builds the views through setupViews, which subclasses
 * extend. Tapping confirm runs validateAmount, which checks the bean count against the earnings
 * limits before calling the subclass's validateInput. When the input is valid, a reusable confirm
 * dialog shows the subclass message, and its OK button is wired to a WithdrawButtonListener for
 * this page. submitWithdraw sends the channel, amount, account and name with a
 * WithdrawResultListener. onDestroy dismisses the result dialog and cancels any request.
 */
package com.alrato.chat.ui.mine.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alrato.chat.R;
import com.alrato.chat.model.EarningsResponseBean;
import com.alrato.chat.ui.base.ELoadingActivity;
import com.alrato.chat.ui.base.dialog.CustomDialog;
import com.alrato.chat.ui.mine.account.WithdrawPresenter;
import com.alrato.chat.util.CommonUtils;

/**
 * Base page for withdrawing earnings; subclasses supply the channel, the title and the account checks.
 */
public abstract class WithdrawMoneyActivity extends ELoadingActivity implements View.OnClickListener
{
	/**
	 * Bean count input view.
	 */
	public EditText beanInput;
	/**
	 * Read only by the Alipay subclass's validateInput.
	 */
	public EditText aliAccountInput;
	public EditText aliNameInput;
	/**
	 * Shows the total earnings and turns red when the requested amount exceeds it.
	 */
	public TextView totalMoneyText;
	/**
	 * Shows the per-request maximum or minimum message, and is hidden once the amount is within
	 * both.
	 */
	public TextView hintText;
	/**
	 * Confirm button.
	 */
	public View confirmButton;
	/**
	 * Dialog for withdraw result.
	 */
	public CustomDialog resultDialog;

	/**
	 * Sends the withdraw request.
	 */
	public WithdrawPresenter withdrawRequest;
	/**
	 * Start empty and are filled by the subclass's validateInput. The WeChat version sets only
	 * account, so accountName is sent as the empty string.
	 */
	public String account = "";
	public String accountName = "";

	/**
	 * Channel of this withdraw: "wx" for WeChat, "alipay" for Alipay.
	 */
	private String channel = "alipay";

	/**
	 * Shows whether the withdraw succeeded; the button's listener is told the result too.
	 */
	static void showResultDialog(WithdrawMoneyActivity withdrawActivity, boolean success)
	{
		// The dialog is built once, but the button listener is replaced on every call so that it
		// carries the latest success flag.
		if (withdrawActivity.resultDialog == null)
		{
			withdrawActivity.resultDialog = new CustomDialog(withdrawActivity.activity);
			withdrawActivity.resultDialog.setSingleButton();
		}
		withdrawActivity.resultDialog.setTitle(success ? R.string.withdraw_success : R.string.withdraw_fail);
		withdrawActivity.resultDialog.setNegativeButtonRes(R.string.iknow, new WithdrawFinishListener(withdrawActivity, success));
		withdrawActivity.resultDialog.show();
	}

	/**
	 * Validates the amount in {@link #beanInput} and then the subclass input.
	 *
	 * <p>
	 * Verifies bean amount:
	 * <ul>
	 * <li>Not empty</li>
	 * <li>Valid number</li>
	 * <li>Multiple of 10</li>
	 * <li>Within the single withdraw limits and the total amount</li>
	 * </ul>
	 *
	 * @return If input is valid.
	 */
	private boolean validateAmount()
	{
		// Example: "50" is digits only, 50 % 10 is 0, and amount becomes 5000. It is then checked
		// against the one-time maximum and minimum and against the total. "1234" stops at the
		// multiple-of-10 check with input_count_hint.
		boolean isValid = false;
		String count = beanInput.getText().toString().trim();
		if (!TextUtils.isEmpty(count) && CommonUtils.isDigitsOnly(count))
		{
			try
			{
				// A digit string too long for a long throws here and is rejected with the same
				// hint as empty input.
				Long.valueOf(count);
			} catch (NumberFormatException e)
			{
				e.printStackTrace();
				CommonUtils.showToast(activity, R.string.input_count_valid_hint);
				return isValid;
			}
			if (Long.valueOf(count) % 10 != 0)
			{
				CommonUtils.showToast(activity, R.string.input_count_hint);
			}
			else
			{
				// The earnings limits use the same unit as amount, which is why the messages
				// divide them by 100.0.
				amount = (int)(Double.parseDouble(count) * 100);
				if (amount > earnings.max_amount_one_times)
				{
					String msg = getString(R.string.withdraw_max_money, CommonUtils.formatDecimal(earnings.max_amount_one_times / 100.0));
					hintText.setText(msg);
					hintText.setVisibility(View.VISIBLE);
					CommonUtils.showToastText(activity, msg);
				}
				else if (amount < earnings.min_amount_one_times)
				{
					String msg = getString(R.string.withdraw_min_money, CommonUtils.formatDecimal(earnings.min_amount_one_times / 100.0));
					hintText.setText(msg);
					hintText.setVisibility(View.VISIBLE);
					CommonUtils.showToastText(activity, msg);
				}
				else
				{
					hintText.setVisibility(View.GONE);
					// Going over the total only recolours the total text and returns false, with
					// no toast.
					if (amount > earnings.total_amount)
					{
						totalMoneyText.setTextColor(getResources().getColor(R.color.red_500));
					}
					else
					{
						totalMoneyText.setTextColor(getResources().getColor(R.color.gray2));
						// The subclass check runs only after the amount has passed every check
						// above.
						isValid = validateInput();
					}
				}
			}
		}
		else
		{
			CommonUtils.showToast(activity, R.string.input_count_valid_hint);
		}
		return isValid;
	}

	public void setupViews()
	{
		adjustSystemWindows((ViewGroup)findViewById(R.id.activity_root));
		((TextView)findViewById(R.id.tv_title)).setText(getPageTitle());
		totalMoneyText = (TextView)findViewById(R.id.withdraw_total_money);
		hintText = (TextView)findViewById(R.id.withdraw_hint);
		beanInput = (EditText)findViewById(R.id.edit_bean);
		aliAccountInput = (EditText)findViewById(R.id.edit_ali_account);
		aliNameInput = (EditText)findViewById(R.id.edit_ali_name);
		findViewById(R.id.btn_back).setOnClickListener(this);
		confirmButton = findViewById(R.id.withdraw_confirm);
		// The confirm listener is attached only when earnings were parsed, so validateAmount,
		// which reads earnings, can only run in that case. The input hint shows the per-day
		// maximum.
		if (earnings != null)
		{
			totalMoneyText.setText("￥" + CommonUtils.formatDecimal(earnings.total_amount / 100.0));
			beanInput.setHint(getString(R.string.withdraw_max_money, CommonUtils.formatDecimal(earnings.max_amount_per_day / 100.0)));
			confirmButton.setOnClickListener(this);
		}
	}

	public abstract String getChannel();

	/**
	 * Handles click event by response view:
	 *
	 * <ul>
	 * <li>Exits from this page.</li>
	 * <li>Asks to confirm the withdraw.</li>
	 * </ul>
	 *
	 * @param view View which was clicked.
	 */
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_back:
				finish();
				break;
			case R.id.withdraw_confirm:
				if (validateAmount())
				{
					// The dialog is created once, but its message is reset on each tap because
					// amount and account may have changed.
					if (confirmDialog == null)
					{
						confirmDialog = new CustomDialog(activity);
						confirmDialog.setTitleText(getString(R.string.confirm_withdraw));
						confirmDialog.setNegativeButtonRes(R.string.cancel, null);
						confirmDialog.setPositiveButtonRes(R.string.ok, new WithdrawButtonListener(this));
					}
					confirmDialog.setMessage(getConfirmMessage());
					confirmDialog.show();
				}
				break;
		}
	}

	public EarningsResponseBean.EarningsBean earnings;
	public int amount;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_money);
		// Read once, before setupViews, and later sent by submitWithdraw.
		channel = getChannel();
		earnings = JSON.parseObject(getIntent().getStringExtra("bean"), EarningsResponseBean.EarningsBean.class);
		setupViews();
	}

	/**
	 * Dismisses dialog and cancels withdraw request.
	 */
	@Override
	protected void onDestroy()
	{
		if (resultDialog != null && resultDialog.isShowing())
		{
			resultDialog.dismiss();
		}
		if (withdrawRequest != null)
		{
			// Cancels against the application context, the same context submitWithdraw sent with.
			withdrawRequest.cancelRequests(appContext);
		}
		super.onDestroy();
	}

	public abstract String getPageTitle();

	private CustomDialog confirmDialog;

	public abstract boolean validateInput();

	public abstract String getConfirmMessage();

	public final void submitWithdraw()
	{
		if (withdrawRequest == null)
		{
			withdrawRequest = new WithdrawPresenter();
		}
		// amount is sent as the count times 100 in text form, so 50 beans go as "5000".
		withdrawRequest.requestWithdraw(appContext, channel, String.valueOf(amount), account, accountName, new WithdrawResultListener(this));
	}
}
