/*
 * Wraps an InitInfoBean in data, which starts non-null.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.InitInfoBean;

public class InitInfoResponseBean extends RespStatusResultBean {
    public InitInfoBean data = new InitInfoBean();
}
