/*
 * Global debug flag, public and mutable, starting as true.
 */
package com.cn.brisarex.base;

public class CommonConfig {
    public static boolean DEBUG = true;
}
