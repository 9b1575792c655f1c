/*
 * Handles an operation-data result. Entries with id 1 show a BigImageDialog for their first launch
 * item. Entries with id 2 hand their first launch item to the fragment's showGuide.
 */
package com.alrato.chat.ui.feed;

import com.alrato.chat.callback2.ResultListener;
import com.alrato.chat.model.result.OperationDataRespBean;
import com.alrato.chat.ui.base.dialog.BigImageDialog;

final class OperationDataListener implements ResultListener {
    final FeedFragment fragment;

    OperationDataListener(FeedFragment fragment) {
    	this.fragment = fragment;
    }

	@Override
	public final void onResult(Object result) {
		// Set once a launch dialog is shown. A guide entry listed after that launch entry receives
		// true; one listed before it receives false.
		boolean showingLaunch = false;
		if(!(result instanceof OperationDataRespBean)) {
			return;
		}
		OperationDataRespBean respBean = (OperationDataRespBean) result;
		// Nothing is shown when the fragment is detached, its activity is finishing, or the data
		// list is null or empty.
		if (fragment.isDetached() || fragment.activity.isFinishing()
				|| respBean.data == null || respBean.data.size() == 0) {
			return;
		}
		for (OperationDataRespBean.OperationDataBean dataBean : respBean.data) {
			// 1: 启动弹窗, 2: 引导
			if (1 == dataBean.id) {
				if (dataBean.launchs != null && dataBean.launchs.size() > 0) {
					new BigImageDialog(fragment.activity).showLaunch(dataBean.launchs.get(0));
					showingLaunch = true;
				}
			} else if (2 == dataBean.id) {
				if (dataBean.launchs != null && dataBean.launchs.size() > 0) {
					fragment.showGuide(dataBean.launchs.get(0), showingLaunch);
				}
			}
		}
	}
}
