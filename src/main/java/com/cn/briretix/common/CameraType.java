/*
 * Integer codes for the two camera capture modes, image 0 and video 1, with a source-retained
 * marker annotation.
 */
package com.cn.briretix.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CameraType {

	public final static int IMG = 0;
	public final static int VIDEO = 1;

	@Retention(RetentionPolicy.SOURCE)
	public @interface Type {
	}
}
