/*
 * Posted when the thumbnail load yields no Bitmap. It shares with the bundled BiBiIcon4share_0.png
 * from PeacockConfig.imageDir as the thumbnail instead.
 */
package com.alrato.chat.ui.share.social;

import com.alrato.chat.util.PeacockConfig;

final class WxShareIconTask implements Runnable {
    final WxImageListener loader;

    WxShareIconTask(WxImageListener loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.shareHelper.sendWebpage(PeacockConfig.imageDir + "BiBiIcon4share_0.png",
                loader.shareHelper.shareType);
    }
}
