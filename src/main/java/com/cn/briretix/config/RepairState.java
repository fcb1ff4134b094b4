/*
 * Int repair states, none 0, needs repair 1 and repaired 2, with a source-only annotation.
 */
package com.cn.briretix.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RepairState {
    public static final int NONE = 0, NEED_REPAIR = 1, REPAIRED = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}
}
