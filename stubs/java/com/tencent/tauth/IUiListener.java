/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, com.tencent.connect), which talks to the QQ app:
 * it signs nobody in and shares nothing; each request reports cancel to its listener.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
