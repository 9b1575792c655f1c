/*
 * Response wrapping a single BiFieldBean, preset to an empty instance so data starts non-null.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.BiFieldBean;

public class PKDetailBean extends RespStatusResultBean {
    public BiFieldBean data = new BiFieldBean();
}
