package com.cn.briretix.run;

import android.opengl.GLES20;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * The runner's phone GPU driver, on top of Robolectric's GLES20 stand-in: it names its OpenGL ES version, which the
 * camera's video crop (CameraX's OpenGlRenderer) reads before it draws. It draws nothing.
 */
@Implements(GLES20.class)
public class PhoneGles20 extends ShadowGLES20 {
    /**
     * Only GL_VERSION gets an answer; any other name gets an empty string, not null.
     */
    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
    }
}
