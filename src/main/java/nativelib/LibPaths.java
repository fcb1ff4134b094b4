/*
 * Computes at class load the native library directory, with a trailing separator, and the path of
 * libVdr.so inside it.
 */
package nativelib;

import java.io.File;

import paths.PathResolver;

import env.AppEnv;

public final class LibPaths {
    public static final String libDir = PathResolver.resolveDir(AppEnv.getContext()) + File.separator;
    public static final String vdrLibPath = PathResolver.resolveDir(AppEnv.getContext()) + File.separator + "libVdr.so";
}
