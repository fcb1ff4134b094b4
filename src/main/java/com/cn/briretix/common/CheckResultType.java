/*
 * Integer codes for how a check result is given: free text (0) or true/false (1).
 */
package com.cn.briretix.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CheckResultType {

	public final static int TEXT = 0;
	public final static int TRUE_OR_FALSE = 1;

	@Retention(RetentionPolicy.SOURCE)
	public @interface Type {
	}
}
