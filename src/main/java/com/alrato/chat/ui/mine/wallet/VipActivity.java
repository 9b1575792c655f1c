/*
 * Shows the logged-in user's VIP page with their avatar, nickname, and either an activate prompt
 * or their VIP state with a countdown to expiry. refreshView reads everything from UserPreferences
 * and picks a layout from the stored VIP status. It runs once in onCreate and again for each
 * ValueHolder event delivered through EventBus. Clicks on the activate row or the bottom button
 * log a membership click event and open one VipChargeDialog that is created once and reused. That
 * dialog's balance is refreshed when a request-111 result comes back OK.
 */
package com.alrato.chat.ui.mine.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.dmp.DmpJson;
import com.alrato.chat.dmp.PeacockEvents;
import com.alrato.chat.holder.ValueHolder;
import com.alrato.chat.prefs.UserPreferences;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.alrato.chat.ui.base.SoundFragment;
import com.alrato.chat.ui.base.dialog.VipChargeDialog;
import com.alrato.chat.ui.base.image.VipAvatarImageView;
import com.alrato.chat.util.LoginUtil;

import de.greenrobot.event.EventBus;

public class VipActivity extends EFragmentActivity implements View.OnClickListener
{
	private View backView;

	private VipAvatarImageView avatarView;

	private TextView titleText;

	private TextView nickText;

	TextView vipMarkText;

	private TextView renewText;

	private View activateLayout;

	private ViewGroup detailLayout;

	/**
	 * Holds at most one timer. startCountDown cancels and drops any previous timer before making a
	 * new one, so repeated refreshes never leave two running, and onDestroy clears it through
	 * cancelCountDown.
	 */
	private VipCountdownTimer countDownTimer;

	/**
	 * Built on the first activate click and kept afterwards; onActivityResult refreshes its
	 * balance only once it exists.
	 */
	private VipChargeDialog activateDialog;

	@Override
	protected final boolean shouldTintStatusBar()
	{
		return false;
	}

	@Override
	public void finish()
	{
		exitApp();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 111 is the request code that WalletActivity.start(activity, requestCode) marks as a
		// charge for VIP, and that page returns RESULT_OK after a successful payment result.
		if (requestCode == 111 && resultCode == RESULT_OK)
		{
			if (activateDialog != null)
			{
				activateDialog.refreshBalance();
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_activate_bottom:
				// The bottom button logs a different event code for users whose status is 0 than
				// for everyone else, then opens the same dialog.
				if (UserPreferences.getInstance().getVipStatus() == 0)
				{
					PeacockEvents.sendSimpleAdEvent("click", -102, DmpJson.TABLE_MEMBERSHIP);
				}
				else
				{
					PeacockEvents.sendSimpleAdEvent("click", -103, DmpJson.TABLE_MEMBERSHIP);
				}
				showActivateDialog();
				break;
			case R.id.rl_activate:
				PeacockEvents.sendSimpleAdEvent("click", -101, DmpJson.TABLE_MEMBERSHIP);
				showActivateDialog();
				break;
			default:
				break;
		}
	}

	final void refreshView()
	{
		// When the user is logged out nothing is updated, so the views keep their layout defaults.
		if (LoginUtil.isLoggedIn(appContext))
		{
			String avatar = UserPreferences.getInstance().getAvatarOrDefault();
			if (!TextUtils.isEmpty(avatar))
			{
				avatarView.loadUrlWithPlaceholder(avatar, R.drawable.story_message_avatar_light);
			}
			else
			{
				avatarView.setImageResource(R.drawable.story_message_avatar_light);
			}
			nickText.setText(UserPreferences.getInstance().getNickName());
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)detailLayout.getLayoutParams();
			// Status 0 shows the activate row with the default top margin. Any other status hides
			// the row, marks the avatar as VIP and starts the expiry countdown, and uses the
			// bigger top margin for the detail block.
			if (UserPreferences.getInstance().getVipStatus() == 0)
			{
				titleText.setText(R.string.activate_vip);
				vipMarkText.setText(R.string.not_activate);
				avatarView.setVip(false);
				renewText.setText(R.string.activate_vip);
				activateLayout.setVisibility(View.VISIBLE);
				params.setMargins(params.leftMargin,
									  appContext.getResources().getDimensionPixelSize(R.dimen.vip_margin_top_default), params.rightMargin,
									  params.bottomMargin);
			}
			else
			{
				titleText.setText(R.string.my_vip);
				vipMarkText.setText("");
				activateLayout.setVisibility(View.GONE);
				avatarView.setVip(true);
				startCountDown();
				renewText.setText(R.string.vip_renew);
				params.setMargins(params.leftMargin,
									  appContext.getResources().getDimensionPixelSize(R.dimen.vip_margin_top_bigger), params.rightMargin,
									  params.bottomMargin);
			}
			// Setting the modified params back is what makes the changed top margin take effect.
			detailLayout.setLayoutParams(params);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_activate);
		avatarView = (VipAvatarImageView)findViewById(R.id.iv_avatar);
		titleText = (TextView)findViewById(R.id.tv_page_title);
		nickText = (TextView)findViewById(R.id.tv_nick);
		vipMarkText = (TextView)findViewById(R.id.tv_vip_mark);
		activateLayout = findViewById(R.id.rl_activate);
		activateLayout.setOnClickListener(this);
		renewText = (TextView)findViewById(R.id.tv_activate_bottom);
		renewText.setOnClickListener(this);
		detailLayout = (ViewGroup)findViewById(R.id.rl_detail);
		backView = findViewById(R.id.iv_back);
		backView.setOnClickListener(this);
		refreshView();
		// Paired with EventBus.getDefault().unregister(this) in onDestroy. Each delivered ValueHolder triggers
		// refreshView.
		EventBus.getDefault().register(this);
		PeacockEvents.sendSimpleAdEvent("page_view", -1, DmpJson.TABLE_MEMBERSHIP);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		cancelCountDown();
		EventBus.getDefault().unregister(this);
	}

	public void onEvent(ValueHolder holder)
	{
		refreshView();
	}

	/**
	 * Both start overloads check login first; a logged-out user gets a login hint instead of this
	 * page.
	 */
	public static void start(EFragmentActivity activity)
	{
		if (LoginUtil.isLoggedIn(activity))
		{
			activity.startActivity(new Intent(activity, VipActivity.class));
		}
		else
		{
			LoginUtil.showLoginHint(activity, activity.getString(R.string.login_first));
		}
	}

	public static void start(SoundFragment fragment)
	{
		if (LoginUtil.isLoggedIn(fragment.getContext()))
		{
			fragment.startActivity(new Intent(fragment.getActivity(), VipActivity.class));
		}
		else
		{
			LoginUtil.showLoginHint(fragment.getActivity(), fragment.getString(R.string.login_first));
		}
	}

	private void showActivateDialog()
	{
		if (activateDialog == null)
		{
			activateDialog = new VipChargeDialog(activity);
			activateDialog.setChargeListener(new VipDialogListener(this));
		}
		activateDialog.show();
	}

	public final void startCountDown()
	{
		if (countDownTimer != null)
		{
			countDownTimer.cancel();
			countDownTimer = null;
		}
		// leftTime is in milliseconds. An expiry one hour ahead gives 3,600,000, which is handed
		// to a new timer. An expiry at or before now shows the expired mark and leaves no timer.
		long expireTime = UserPreferences.getInstance().getVipExpireTime();
		long leftTime = expireTime - System.currentTimeMillis();
		if (leftTime <= 0)
		{
			vipMarkText.setText(R.string.vip_expired);
		}
		else
		{
			countDownTimer = new VipCountdownTimer(this, leftTime);
			countDownTimer.start();
		}
	}

	public final void cancelCountDown()
	{
		if (countDownTimer != null)
		{
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

}
