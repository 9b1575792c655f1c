/*
 * Base for these responses, holding a status code and desc text that starts empty.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.BaseBean;

public class RespStatusResultBean  extends BaseBean{
    public int status;
    public String desc = "";
    @Override
    public String toString() {
        // With status 0 and desc "ok" this yields "status:0  descok", since nothing separates desc
        // from its value.
        return "status:" + status + "  desc" + desc;
    }

}
