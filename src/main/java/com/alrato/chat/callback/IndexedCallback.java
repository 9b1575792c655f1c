package com.alrato.chat.callback;

/**
 * 索引选择回调
 *
 */
public interface IndexedCallback extends BaseCallback {
    /**
     * 选择某一项
     */
    public void onSelect(int index);
}
