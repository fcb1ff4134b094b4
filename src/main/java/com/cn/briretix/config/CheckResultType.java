/*
 * Int codes for check results, text 0 and true/false 1, plus a source-only annotation.
 */
package com.cn.briretix.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CheckResultType {
    public static final int TEXT = 0, TRUE_OR_FALSE = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
}
