package com.wellatia.data.mode;

/**
 * 修改密码的响应
 * 和登陆接口是一样的
 *
 */
public class ResetPasswordResponse extends UserInfo {
}
