/*
 * Wraps a single HomeRespResultBean.HomeLeftLowerBean in a public mutable field set at
 * construction.
 */
package com.alrato.chat.holder;

import com.alrato.chat.model.result.HomeRespResultBean;

public final class HomeLeftLowerHolder {
    public HomeLeftLowerHolder(HomeRespResultBean.HomeLeftLowerBean bean) {
        this.bean = bean;
    }

    public HomeRespResultBean.HomeLeftLowerBean bean;
}
