package com.alrato.chat.ui.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.do_;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.holder.EmptyMarkerD;
import com.alrato.chat.holder.TextFlag;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.util.LoginUtil;
import com.pingplusplus.android.Pingpp;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * Wallet screen with a charge tab and a withdraw tab.
 */
public class WalletActivity extends EFragmentActivity implements View.OnClickListener
{
	/**
	 * Title of {@link ChargeView} tab.
	 */
	TextView chargeTab;
	/**
	 * Title of {@link WithdrawEarningsView} tab.
	 */
	TextView withdrawTab;
	/**
	 * Indicator of the {@link ChargeView}.
	 */
	TextView firstIndicator;
	/**
	 * Indicator of the {@link WithdrawEarningsView}.
	 */
	TextView secondIndicator;

	/**
	 * Views of two tabs: {@link ChargeView} and {@link WithdrawEarningsView}
	 */
	ArrayList<View> pageViews = new ArrayList<>();

	/**
	 * The child {@link ViewPager} loads two views: {@link #chargeController} and {@link #withdrawController}.
	 */
	ViewPager viewPager;
	/**
	 * Page adapter for the {@link #viewPager}.
	 */
	private WalletPagerAdapter pagerAdapter;

	/**
	 * Page change listener of the {@link #viewPager}.
	 */
	private do_ pageListener = new WalletPageChangeListener(this);

	/**
	 * Controller of the {@link ChargeView} tab.
	 */
	ChargeView chargeController;
	/**
	 * Controller of the {@link WithdrawEarningsView} tab.
	 */
	private WithdrawEarningsView withdrawController;

	/**
	 * Launches this page.
	 *
	 * <p>
	 * Verifies login status first.
	 *
	 * @param activity Activity which request this page.
	 */
	public static void start(Activity activity)
	{
		if (LoginUtil.isLoggedIn(activity))
		{
			Intent intent = new Intent(activity, WalletActivity.class);
			activity.startActivity(intent);
		}
		else
		{
			LoginUtil.showLoginHint(activity, activity.getString(R.string.pleaseLogin));
		}
	}

	/**
	 * Launches this page for a result; request code 111 marks a charge for VIP.
	 *
	 * <p>
	 * Verifies login status first.
	 *
	 * @param activity    Activity which request this page.
	 * @param requestCode Request code passed to {@link Activity#startActivityForResult}.
	 */
	public static void start(Activity activity, int requestCode)
	{
		if (LoginUtil.isLoggedIn(activity))
		{
			Intent intent = new Intent(activity, WalletActivity.class);
			// Only 111 adds the Charge4Vip flag. Any other code opens a wallet that stays open
			// after paying.
			if (requestCode == 111)
			{
				intent.putExtra("Charge4Vip", true);
			}
			activity.startActivityForResult(intent, requestCode);
		}
		else
		{
			LoginUtil.showLoginHint(activity, activity.getString(R.string.pleaseLogin));
		}
	}

	@Override
	public void finish()
	{
		// Closing goes through exitApp(), the same path used by the btn_back click.
		exitApp();
	}


	/**
	 * Checks if result is from {@link #chargeController} or {@link #withdrawController}.
	 *
	 * @param requestCode Code from caller.
	 *                    <ul>
	 *                    <li>{@link Pingpp#REQUEST_CODE_PAYMENT} for {@link #chargeController}.</li>
	 *                    <li>1 for {@link #withdrawController}.</li>
	 *                    </ul>
	 * @param resultCode  Result of the target view or operation.
	 * @param data        Intent which is specified when starting views.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results that are not RESULT_OK are ignored for both tabs.
		if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode == Pingpp.REQUEST_CODE_PAYMENT && chargeController != null)
			{
				chargeController.onActivityResult(requestCode, resultCode, data);
				// The result is set before the possible finish, so a caller that used code 111
				// receives RESULT_OK.
				setResult(RESULT_OK);
				// In VIP mode the page closes right after a successful payment.
				if (chargeForVip)
				{
					finish();
				}
			}
			else if (requestCode == 1 && withdrawController != null)
			{
				withdrawController.onStatusChanged(requestCode);
			}
		}
	}

	/**
	 * Handles click events by viewId:
	 *
	 * <ul>
	 * <li>Exits from this page.</li>
	 * <li>Shows inner target tab.</li>
	 * <li>Opens the withdraw history.</li>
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
			case R.id.tv_charge:
				viewPager.c(0);
				break;
			case R.id.tv_withdraw:
				viewPager.c(1);
				break;
			case R.id.btn_history:
				WithdrawHistoryActivity.start(activity);
				break;
		}
	}

	/**
	 * Read from the Charge4Vip extra in onCreate. It stays false when the page is launched through
	 * the one-argument start.
	 */
	boolean chargeForVip = false;

	/**
	 * Initializes views, including normal controls and customized {@link #viewPager}; also sets onEvent process.
	 *
	 * @param savedInstanceState Bundle from saved instance.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		adjustSystemWindows((ViewGroup)findViewById(R.id.root));
		chargeTab = (TextView)findViewById(R.id.tv_charge);
		chargeTab.setOnClickListener(this);
		withdrawTab = (TextView)findViewById(R.id.tv_withdraw);
		withdrawTab.setOnClickListener(this);
		firstIndicator = (TextView)findViewById(R.id.indicator0);
		secondIndicator = (TextView)findViewById(R.id.indicator1);
		viewPager = (ViewPager)findViewById(R.id.viewPager);

		// Null when the launching intent has no charge_channel extra. The value is passed on
		// unchanged.
		String chargeChannel = getIntent().getStringExtra("charge_channel");

		chargeController = new ChargeView(activity, viewPager, chargeChannel);
		withdrawController = new WithdrawEarningsView(activity, viewPager);
		withdrawController.listener = new WalletDialogListener(this);
		// The order of these adds fixes the page indexes: 0 is charge and 1 is withdraw. The tab
		// clicks and init_tab rely on these indexes.
		pageViews.add(chargeController.getView());
		pageViews.add(withdrawController.getView());

		pagerAdapter = new WalletPagerAdapter(this);
		viewPager.a(pagerAdapter);
		viewPager.a(pageListener);
		// Any positive init_tab opens the withdraw tab. Zero, negative or missing keeps the charge
		// tab.
		if (getIntent().getIntExtra("init_tab", 0) > 0)
		{
			viewPager.b(1);
		}
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_history).setOnClickListener(this);
		chargeForVip = getIntent().getBooleanExtra("Charge4Vip", false);
		EventBus.getDefault().register(this);
	}

	/**
	 * Unregisters from the event bus and releases both tab controllers.
	 */
	@Override
	protected void onDestroy()
	{
		// Matches the EventBus.getDefault().register(this) registration made in onCreate.
		EventBus.getDefault().unregister(this);
		if (chargeController != null)
		{
			chargeController.cancelRetry();
		}
		if (withdrawController != null)
		{
			withdrawController.onPause();
		}
		super.onDestroy();
	}

	/**
	 * Passes the event on to the withdraw tab.
	 *
	 * @param holder Received event.
	 */
	public void onEvent(TextFlag holder)
	{
		if (withdrawController != null)
		{
			withdrawController.onEvent(holder);
		}
	}

	/**
	 * Refreshes the remaining beans of the withdraw tab.
	 *
	 * @param holder Received event.
	 */
	public void onEvent(EmptyMarkerD holder)
	{

		if (withdrawController != null)
		{
			withdrawController.refreshRemainBean();
		}
	}
}
