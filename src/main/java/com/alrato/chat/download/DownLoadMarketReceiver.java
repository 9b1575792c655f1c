/*
 * Records package broadcasts. On the package added, changed or replaced action, or on the install
 * action, it takes the package name and stores it with the current time through DownloadRecords.
 * All four branches do the same steps.
 */
package com.alrato.chat.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownLoadMarketReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_PACKAGE_ADDED))
        {
            // Package broadcasts carry a "package:" data URI, so the scheme-specific part is the
            // bare package name.
            String packageName = intent.getData().getSchemeSpecificPart();
            // Init runs before every record, each time with the receiver's context.
            DownloadRecords.init(context);
            DownloadRecords.record(packageName, System.currentTimeMillis());
        }
        else if (action.equals(Intent.ACTION_PACKAGE_CHANGED))
        {
            String packageName = intent.getData().getSchemeSpecificPart();
            DownloadRecords.init(context);
            DownloadRecords.record(packageName, System.currentTimeMillis());
        }
        else if (action.equals(Intent.ACTION_PACKAGE_REPLACED))
        {
            String packageName = intent.getData().getSchemeSpecificPart();
            DownloadRecords.init(context);
            DownloadRecords.record(packageName, System.currentTimeMillis());
        }
        else if (action.equals("android.intent.action.PACKAGE_INSTALL"))
        {
            String packageName = intent.getData().getSchemeSpecificPart();
            DownloadRecords.init(context);
            DownloadRecords.record(packageName, System.currentTimeMillis());
        }
    }

}
