/*
 * Constants naming attachment kinds: a text marker plus file extensions for image, voice and video
 * attachments, with a source-only marker annotation.
 */
package com.cn.briretix.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AttachmentType {

	public final static String TEXT = "TEXT";
	public final static String IMG = ".jpg";
	public final static String VOICE = ".amr";
	public final static String VIDEO = ".mp4";

	@Retention(RetentionPolicy.SOURCE)
	public @interface Type {
	}
}
