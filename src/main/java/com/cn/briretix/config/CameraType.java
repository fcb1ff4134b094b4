/*
 * Int codes for capture mode, image 0 and video 1, plus a source-only annotation.
 */
package com.cn.briretix.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CameraType {
    public static final int IMG = 0, VIDEO = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
}
