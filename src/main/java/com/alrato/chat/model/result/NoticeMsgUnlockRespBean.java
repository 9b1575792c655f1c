/*
 * Wraps a LockInfoBean in data, which starts non-null.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.LockInfoBean;

public class NoticeMsgUnlockRespBean extends RespStatusResultBean {
    public LockInfoBean data = new LockInfoBean();
}
