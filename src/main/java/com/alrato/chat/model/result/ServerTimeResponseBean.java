/*
 * Response whose data holds a single long, current_time_mills, which stays 0 until set.
 */
package com.alrato.chat.model.result;

/**
 * 服务器时间接口返回的json实体类
 */
public class ServerTimeResponseBean extends RespStatusResultBean {
    public ServerTimeBean data = new ServerTimeBean();

    public static class ServerTimeBean {
        public long current_time_mills;
    }
}
