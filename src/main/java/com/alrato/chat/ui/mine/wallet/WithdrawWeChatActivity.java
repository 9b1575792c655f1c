/*
 * WeChat version of the withdraw form. It shows the stored WeChat withdraw nickname and avatar
 * from ThirdPartyPreferences, restyles the confirm button and reports "wx" as its channel. With no
 * account fields to check, validateInput takes the stored open id as the account and always
 * passes. Like the Alipay page, it is started for a result with request code 1.
 */
package com.alrato.chat.ui.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrato.chat.R;
import com.alrato.chat.prefs.ThirdPartyPreferences;
import com.alrato.chat.ui.base.image.ECustomImageView;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.LoginUtil;

public class WithdrawWeChatActivity extends WithdrawMoneyActivity
{
	public static void start(Activity activity, String beanData)
	{
		if (LoginUtil.isLoggedIn(activity))
		{
			Intent intent = new Intent(activity, WithdrawWeChatActivity.class);
			intent.putExtra("bean", beanData);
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
		findViewById(R.id.layout_wx).setVisibility(View.VISIBLE);
		TextView textView = (TextView)findViewById(R.id.tx_wx_nick);
		ECustomImageView imageView = (ECustomImageView)findViewById(R.id.img_wx_avatar);
		// Entry 0 is used as the nickname text and entry 1 as the avatar URL; getConfirmMessage
		// reads entry 0 the same way.
		String[] userInfo = ThirdPartyPreferences.getInstance(appContext).getWechatWithdrawUserInfo();
		textView.setText(userInfo[0]);
		imageView.loadUrlWithPlaceholder(userInfo[1], R.drawable.default_avatar);
		confirmButton.setBackgroundResource(R.drawable.wechat_half_circle_green);
		((ImageView)findViewById(R.id.withdraw_confirm_img)).setImageResource(R.drawable.icon_wechat_white);
	}

	@Override
	public final String getChannel()
	{
		return "wx";
	}

	@Override
	public final String getPageTitle()
	{
		return getString(R.string.withdraw_wx);
	}

	@Override
	public final boolean validateInput()
	{
		account = ThirdPartyPreferences.getInstance(appContext).getWechatWithdrawOpenId();
		// Always valid, so once the amount checks pass the confirm dialog is shown.
		return true;
	}

	@Override
	public final String getConfirmMessage()
	{
		String[] userInfo = ThirdPartyPreferences.getInstance(appContext).getWechatWithdrawUserInfo();
		// As on the Alipay page, amount / 100 gives the entered bean count back, shown here with
		// the WeChat nickname.
		return getString(R.string.confirm_withdraw_wx, CommonUtils.formatDecimal((double)(amount / 100)), userInfo[0]);
	}
}
