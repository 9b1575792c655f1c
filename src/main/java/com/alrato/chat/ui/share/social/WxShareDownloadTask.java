/*
 * Runs on the helper's handler and shares the webpage with PeacockConfig.imageDir plus
 * downloadImg.png as its thumbnail. That is the same file name WxImageListener gives
 * ImageFileHelper.saveBitmap.
 */
package com.alrato.chat.ui.share.social;

import com.alrato.chat.util.PeacockConfig;

final class WxShareDownloadTask implements Runnable {
    final WxImageListener loader;

    WxShareDownloadTask(WxImageListener loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.shareHelper.sendWebpage(PeacockConfig.imageDir + "downloadImg.png", loader.shareHelper.shareType);
    }
}
