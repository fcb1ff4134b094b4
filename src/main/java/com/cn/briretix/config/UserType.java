/*
 * String codes for user roles: agent "9", admin "10" and patroller "11".
 */
package com.cn.briretix.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserType {
    public static final String AGENT = "9", ADMIN = "10", PATROLLER = "11";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
}
