package com.galdetia.airboy.ui;

/**
 * App登录的界面模式
 */
public enum LoginMode {

    /**
     * applyMode has a case for each constant. A new constant falls to default and changes nothing.
     */
    LOGIN_ONLY,     // 登录界面

    LOGIN_SKIP,     // 可跳过登陆

    REGISTER,       // 注册帐号

    FIND_PASSWORD,  // 找回密码

    CHANGE_CELLPHONE,// 修改手机号

    MODIFY_PASSWORD // 修改密码

}
