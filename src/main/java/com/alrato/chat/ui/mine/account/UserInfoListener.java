package com.alrato.chat.ui.mine.account;

import com.alrato.chat.model.result.UserInfoResponseBean;

/**
 * 用户信息加载监听器。
 */
public interface UserInfoListener {
    /**
     * 用户信息加载失败
     */
    void onFailure();

    /**
     * 用户信息加载成功
     *
     * @param resp 用户信息
     */
    void onSuccess(UserInfoResponseBean resp);
}
