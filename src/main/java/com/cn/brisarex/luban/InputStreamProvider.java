package com.cn.brisarex.luban;

import java.io.IOException;
import java.io.InputStream;

/**
 * Source of image data for compression; open() returns a new stream on each call, and close()
 * releases whatever the provider holds.
 */
public interface InputStreamProvider {
    /**
     * 路径
     *
     * @return path of the input stream
     */
    String getPath();

    /**
     * 打开流
     *
     * @return new created InputStream
     * @throws IOException if it can't create input stream
     */
    InputStream open() throws IOException;

    /**
     * 关闭流
     *
     */
    void close();
}
