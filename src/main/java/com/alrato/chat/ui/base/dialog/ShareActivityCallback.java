/*
 * Runs on a successful share. It posts a ShareSuccessEvent carrying the channel name on the
 * default EventBus, records the share time and channel in SettingsManager, and then calls exitApp
 * on the host activity.
 */
package com.alrato.chat.ui.base.dialog;

import com.alrato.chat.net.NetworkRequest;
import com.alrato.chat.event.ShareSuccessEvent;
import com.alrato.chat.storage.SettingsManager;
import de.greenrobot.event.EventBus;

final class ShareActivityCallback implements ShareResultListener {

	final ShareActivity activity;
	
	ShareActivityCallback(ShareActivity sharer) {
		this.activity = sharer;
	}
	
	@Override
	public final void onShared(String channelName, String platform) {
		EventBus.getDefault().post(new ShareSuccessEvent(channelName));
        
        // The stored time comes from NetworkRequest.getServerTime, not from the device clock.
        SettingsManager.getInstance(this.activity.activity).setShareTime(NetworkRequest.getServerTime(this.activity.appContext));
        SettingsManager.getInstance(this.activity.activity).setShareType(channelName);
        
        this.activity.exitApp();
	}

}
