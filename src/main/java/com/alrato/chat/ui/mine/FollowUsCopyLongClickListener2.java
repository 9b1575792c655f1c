/*
 * Long-press handler on FollowUsActivity that puts a fixed account name on the clipboard and
 * confirms with a copied toast.
 */
package com.alrato.chat.ui.mine;

import android.view.View;

import com.alrato.chat.R;
import com.alrato.chat.uikit.common.util.sys.ClipboardUtil;
import com.alrato.chat.util.CommonUtils;

final class FollowUsCopyLongClickListener2 implements View.OnLongClickListener
{
    final FollowUsActivity activity;

    FollowUsCopyLongClickListener2(FollowUsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view)
    {
        ClipboardUtil.clipboardCopyText(this.activity.appContext, "示例公众号");
        CommonUtils.showToast(this.activity.appContext, R.string.copy2clip);
        // Returning false marks the long press as not consumed, so Android may handle it further.
        return false;
    }
}
