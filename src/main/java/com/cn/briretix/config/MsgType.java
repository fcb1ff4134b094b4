/*
 * Message kinds as strings: file extensions for image, voice and video, and the literal "TEXT" for
 * text messages.
 */
package com.cn.briretix.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MsgType {
    public static final String IMG = ".jpg";
    public static final String TEXT = "TEXT";
    public static final String VOICE = ".amr";
    public static final String VIDEO = ".mp4";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
}
