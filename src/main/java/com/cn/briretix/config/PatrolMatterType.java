/*
 * Integer codes for patrol matter kinds, text and true/false, plus a source-retained Type marker
 * annotation.
 */
package com.cn.briretix.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PatrolMatterType {

    public static final int TEXT = 0;

    public static final int TRUE_OR_FALSE = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
