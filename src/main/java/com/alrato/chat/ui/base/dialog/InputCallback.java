package com.alrato.chat.ui.base.dialog;

/**
 * 输入对话框Input sure
 */
public interface InputCallback {
    /**
     * 输入完毕
     *
     * @param inputString 输入字符内容
     */
    void onInputConfirmed(String inputString);
}
