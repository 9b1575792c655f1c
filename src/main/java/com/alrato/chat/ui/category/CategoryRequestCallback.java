/*
 * Applies the outcome of a tag load to the dialog. It switches the loading view, binds or
 * refreshes the grid adapter, calls refreshLayout.a(false) and passes the data to the dialog's
 * listener. Only the success and cancel paths mark the dialog as loaded; the finish path reports a
 * network error.
 */
package com.alrato.chat.ui.category;

import com.alrato.chat.R;
import com.alrato.chat.callback2.SimpleCallback2;
import com.alrato.chat.util.CommonUtils;

/**
 * Callback for loading the category tags.
 */
final class CategoryRequestCallback implements SimpleCallback2 {
    private final CategoryDialog dialog;

    CategoryRequestCallback(CategoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        // The loading state appears only when nothing is shown yet, so a reload keeps the existing
        // tags visible.
        if (dialog.categoryData.data == null
                || dialog.categoryData.data.size() == 0) {
            dialog.loadingView.showLoading();
        }
    }

    @Override
    public void onSuccess(Object responseData) {
        dialog.loadingView.showHidden();
        dialog.dataLoaded = true;

        if (dialog.adapter == null) {
            dialog.adapter = new CategoryTagAdapter(dialog);
            dialog.gridView.setAdapter(dialog.adapter);
        } else {
            dialog.adapter.notifyDataSetChanged();
        }
        dialog.refreshLayout.a(false);

        if (dialog.listener != null) {
            dialog.listener.onCategoriesLoaded(dialog.categoryData);
        }
    }

    @Override
    public void onFinish() {
        // The error view replaces the tags only when the list is empty, but the network toast
        // shows every time.
        if (dialog.categoryData.data == null
                || dialog.categoryData.data.size() == 0) {
            dialog.loadingView.showError();
        }
        CommonUtils.showToast(dialog.activity, R.string.net_error);
        dialog.refreshLayout.a(false);
    }

    @Override
    public void onCancel() {
        dialog.loadingView.showContent();
        if (dialog.adapter == null) {
            dialog.adapter = new CategoryTagAdapter(dialog);
            dialog.gridView.setAdapter(dialog.adapter);
        } else {
            dialog.adapter.notifyDataSetChanged();
        }
        dialog.dataLoaded = true;
        dialog.refreshLayout.a(false);

        if (dialog.listener != null) {
            dialog.listener.onCategoriesLoaded(dialog.categoryData);
        }
    }
}
