/*
 * Wraps a single server timestamp in milliseconds. It is 0 until set.
 */
package com.cn.briretix.bean;

/**
 * 服务器时间（毫秒）。
 */
public class SystemTimeBean {
    private long Timestamp;

    public long getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(long timestamp) {
        Timestamp = timestamp;
    }
}
