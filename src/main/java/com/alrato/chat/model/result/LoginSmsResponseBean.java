/*
 * Wraps the SMS login result, reusing LoginBean and adding a new_user flag.
 */
package com.alrato.chat.model.result;

/**
 * 登录结果
 */
public class LoginSmsResponseBean extends RespStatusResultBean {
    public static class LoginSmsBean {
        public LoginResponseBean.LoginBean auth_user = new LoginResponseBean.LoginBean();
        public boolean new_user = false; //新用户首次登陆后需要填写角色等信息
    }

    public LoginSmsBean data = new LoginSmsBean();
}
