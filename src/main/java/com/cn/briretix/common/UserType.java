/*
 * User role codes kept as numeric strings, so they are compared as strings: patroller 11, system
 * manager 10, manager 9.
 */
package com.cn.briretix.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserType {

	// 巡逻员
	public final static String Patroller = "11";
	// 系统管理员
	public final static String SystemManager = "10";
	// 物管主任
	public final static String Manager = "9";
	@Retention(RetentionPolicy.SOURCE)
	public @interface Type {
	}
}
