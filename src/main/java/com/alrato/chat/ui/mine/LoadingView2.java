/*
 * Display callbacks for loading, error, empty and retry states and for title, subtitle, hint,
 * button and image text.
 */
package com.alrato.chat.ui.mine;

public interface LoadingView2
{
    void showToast(String text);

    void showLoading();

    void hideLoading();

    void showError(String text);

    void showTitle(String text);

    void showSubtitle(String text);

    void showHint(String text);

    void showButtonText(String text);

    void showImage(String text);

    void showEmpty();

    void showRetry();
}
