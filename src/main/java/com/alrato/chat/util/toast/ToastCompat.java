/*
 * Picks, once per process, whether toasts go through the platform Toast or through CustomToast,
 * then forwards every call to the chosen delegate. The choice depends on whether the app's
 * notification operation is allowed.
 */
package com.alrato.chat.util.toast;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ToastCompat implements ToastApi {
	private ToastApi delegate;
	/**
	 * -1 means not yet decided, 0 means SystemToast and 1 means CustomToast; the value is static,
	 * so it is decided by the first instance and shared by all later ones.
	 */
	private static int mode = -1;

	private ToastCompat(Context context, String text) {
		if (mode == -1) {
			// Below KitKat the custom toast is always used.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				boolean canPostNotification = canPostNotification(context);
				mode = canPostNotification
						? 0
						: 1;
			} else {
				mode = 1;
			}
		}
		if (mode == 1) {
			delegate = CustomToast.makeText(context, text);
		} else {
			delegate = SystemToast.makeText(context, text);
		}
	}

	public static ToastApi makeText(Context context, String text) {
		return new ToastCompat(context, text);
	}

	@Override
	public ToastApi setGravity(int gravity, int xOffset, int yOffset) {
		return delegate.setGravity(gravity, xOffset, yOffset);
	}

	@Override
	public ToastApi setDuration(long duration) {
		return delegate.setDuration(duration);
	}

	@Override
	public ToastApi setText(String text) {
		return delegate.setText(text);
	}

	@Override
	public void show() {
		delegate.show();
	}

	/**
	 * Reads OP_POST_NOTIFICATION and calls checkOpNoThrow through reflection, and reports whether
	 * the result is MODE_ALLOWED. Any exception counts as allowed, so the platform toast is
	 * chosen.
	 */
	private static boolean canPostNotification(Context context) {
		boolean result;
		AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		ApplicationInfo appInfo = context.getApplicationInfo();
		String pkg = context.getApplicationContext().getPackageName();
		int uid = appInfo.uid;
		try {
			Class appOpsClass = Class.forName(AppOpsManager.class.getName());
	        Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
	        Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
	        
	        // The field is static, so the argument passed to get is ignored.
	        int value = (Integer)opPostNotificationValue.get(Integer.class);
	        result =  (Integer)checkOpNoThrowMethod.invoke(manager, value, uid, pkg)
	                   == AppOpsManager.MODE_ALLOWED;
			
		} catch (Exception e) {
			e.printStackTrace();
			result = true;
		}
		return result;
	}
}
