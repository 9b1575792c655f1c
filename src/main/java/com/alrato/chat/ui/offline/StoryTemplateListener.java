/*
 * Template fetch started from a picker view on the uploader. Every outcome dismisses the
 * uploader's progress dialog. Status 1000 stores the template and opens the template popup at the
 * given view for the holder. Other statuses and network errors show a toast instead.
 */
package com.alrato.chat.ui.offline;

import android.view.View;

import com.android.volley.ac;
import com.alrato.chat.R;
import com.alrato.chat.model.result.RespStatusResultBean;
import com.alrato.chat.model.result.StoryTemplateRespBean;
import com.alrato.chat.net.ResponseCallback;
import com.alrato.chat.util.CommonUtils;
import com.alrato.chat.util.ELog;

final class StoryTemplateListener extends ResponseCallback {
    final OfflineStoryUploader owner;
    final View view;
    final TemplatePickerCallback holder;

    StoryTemplateListener(OfflineStoryUploader uploader, View view, TemplatePickerCallback holder) {
        this.owner = uploader;
        this.view = view;
        this.holder = holder;
    }

    @Override
    public final void onError(ac error) {
        this.owner.progressDialog.dismiss();
        ELog.e("获取 场景失败");
        CommonUtils.showToast(this.owner.activity, R.string.net_error);
    }

    @Override
    public final void onSuccess(RespStatusResultBean result) {
        StoryTemplateRespBean response = (StoryTemplateRespBean)result;
        // Dismissed before the status check, so it closes on every response.
        this.owner.progressDialog.dismiss();
        super.onSuccess(response);
        // Any other status keeps the previous template and shows the get-data-fail toast.
        if(response.status == 1000) {
            this.owner.template = response;
            this.owner.showTemplatePopup(this.view, this.holder);
        } else {
            ELog.e("获取 场景失败");
            CommonUtils.showToast(this.owner.activity, R.string.get_data_fail);
        }
    }

    @Override
    public final void onResult(RespStatusResultBean result) {
        super.onResult((StoryTemplateRespBean)result);
    }
}
