/*
 * Returns the stored feeds response only when its status is 1000, otherwise null; response must be
 * set first.
 */
package com.alrato.chat.ui.category;

import com.alrato.chat.model.result.FeedsResponseBean;

public class FeedsResponseHolder {
    protected FeedsResponseBean response;

    public FeedsResponseBean getValidResponse() {
        return response.status == 1000 ? response : null;
    }
}
