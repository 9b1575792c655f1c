/*
 * Turns WeChat pay responses into a CountHolder event on EventBus and closes the activity. Success
 * posts 2, user cancel posts 0, and any other error or any non-pay response posts 1. Each branch
 * finishes the activity after posting.
 */
package com.alrato.chat.wxapi;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alrato.chat.holder.CountHolder;
import com.alrato.chat.ui.base.EFragmentActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity_Backup extends EFragmentActivity implements IWXAPIEventHandler {
	
	private Activity activity2;
	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity2 = this;
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // handleIntent dispatches the launching intent to onReq or onResp.
        api.handleIntent(getIntent(), this);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in line with the intent being handled before it is dispatched again.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: WeChat pay response
		if(resp.getType() == 5){
			int errCode = resp.errCode;
            // Success maps to 2, cancel to 0 and every other error code to 1.
            if (errCode == BaseResp.ErrCode.ERR_OK) {
            	EventBus.getDefault().post(new CountHolder(2));
            	this.finish();
            }else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            	EventBus.getDefault().post(new CountHolder(0));
            	this.finish();
            }else{
            	EventBus.getDefault().post(new CountHolder(1));
            	this.finish();
            }
		}else{
			// Non-pay responses are reported the same way as a failed payment.
			EventBus.getDefault().post(new CountHolder(1));
        	this.finish();
		}
	}
}
