package com.alrato.chat.ui.mine.account;

/**
 * Told whether loading charge items succeeded; neither method carries data.
 */
public interface ChargeItemListener {

    void onLoaded();

    /* 加载数据错误 */
    void onError();

}
