package com.alrato.chat.ui.mine.account;

import com.alrato.chat.model.result.RespStatusResultBean;

/**
 * 用户设置更新监听器。
 */
public interface UpdateSettingListener {
    /**
     * 用户设置更新成功
     */
    void onSuccess();

    /**
     * 用户设置更新失败
     *
     * @param resp 服务器返回结果，网络错误时为 null
     */
    void onFailure(RespStatusResultBean resp);
}
