/*
 * Background thread that deletes the activity's draft folder and everything in it, keeping the
 * file work off the calling thread; for dataId 7 the folder is OFFLINE_DIR + "7/".
 */
package com.alrato.chat.ui.offline;

import java.io.File;

import com.alrato.chat.ui.share.ImageFileHelper;
import com.alrato.chat.util.PeacockConfig;

final class ClearTempDirThread extends Thread
{
    final OfflineGroundActivity activity;

    ClearTempDirThread(OfflineGroundActivity offlinegroundactivity)
    {
        super();
        activity = offlinegroundactivity;
    }

    public final void run()
    {
        super.run();
        ImageFileHelper.deleteRecursively(new File((new StringBuilder()).append(PeacockConfig.OFFLINE_DIR).append(activity.dataId).append("/").toString()));
    }
}
