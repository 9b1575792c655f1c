/*
 * Wraps login data: the auth token, the user and a membership flag.
 */
package com.alrato.chat.model.result;

import com.alrato.chat.model.UserBean;

/**
 * 登录信息
 */
public class LoginResponseBean extends RespStatusResultBean {
    public static class LoginBean {
        public String auth_token = "";
        public UserBean user = new UserBean();
        public boolean membership_valid;
    }

    public LoginBean data = new LoginBean();
}
