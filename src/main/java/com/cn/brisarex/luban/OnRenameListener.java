/*
 * Maps a file path to the name to use instead.
 */
package com.cn.brisarex.luban;

/**
 * 重命名
 *
 */
public interface OnRenameListener {
    String rename(String filePath);
}
