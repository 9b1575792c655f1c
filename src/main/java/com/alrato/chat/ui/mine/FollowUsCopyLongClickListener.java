/*
 * Long-press handler on FollowUsActivity that copies a fixed account name to the clipboard and
 * shows a copied toast.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.uikit.common.util.sys.ClipboardUtil;
import com.alrato.chat.util.CommonUtils;

final class FollowUsCopyLongClickListener implements View.OnLongClickListener
{
    final FollowUsActivity activity;

    FollowUsCopyLongClickListener(FollowUsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view)
    {
        ClipboardUtil.clipboardCopyText(this.activity.appContext, "示例公众号");
        CommonUtils.showToast(this.activity.appContext, R.string.copy2clip);
        // Returning false leaves the long press unconsumed for Android's further handling.
        return false;
    }
}
