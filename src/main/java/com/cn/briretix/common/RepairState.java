/*
 * Integer repair states in order: none (0), needs repair (1), repaired (2), with a source-only
 * marker annotation.
 */
package com.cn.briretix.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RepairState {

	public final static int NONE = 0;

	public final static int NEED_REPAIR = 1;

	public final static int REPAIRED = 2;

	@Retention(RetentionPolicy.SOURCE)
	public @interface State {
	}
}
