package com.cn.briretix.models.login;

/**
 * 登录方式: 账号(客户编号+用户名+密码) 或 手机号
 */
public enum LoginType {
    Account,
    PhoneNumber
}
