/*
 * Receives the outcome of the bitmap request that WxShareHelper.share sets up for a remote
 * thumbnail. A Bitmap is saved as downloadImg.png and then a WxShareDownloadTask is posted to the
 * helper's handler. A null Bitmap posts WxShareIconTask instead, so the bundled icon becomes the
 * thumbnail.
 */
package com.alrato.chat.ui.share.social;

import android.graphics.Bitmap;

import com.alrato.chat.R;
import com.alrato.chat.ui.share.ImageFileHelper;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;
import com.bumptech.glide.c.b.ao;

final class WxImageListener implements com.bumptech.glide.g.f {
    final WxShareHelper shareHelper;

    WxImageListener(WxShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    private boolean onResourceReady(Bitmap resource) {

        if (resource == null) {
            shareHelper.handler.post(new WxShareIconTask(this));
        } else {
            try {
                ImageFileHelper.saveBitmap(resource, "downloadImg.png");
                shareHelper.handler.post(new WxShareDownloadTask(this));
            } catch (Exception e) {
                ELog.e(e.toString());
            }
        }
        return true;
    }

    @Override
    public final boolean a(ao e) {
        CommonUtils.showToast(shareHelper.activity, R.string.share_failed);
        return true;
    }

    @Override
    public final boolean a(Object resource) {
        return onResourceReady((Bitmap) resource);
    }
}
