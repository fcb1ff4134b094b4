/*
 * Checked exception that carries only a detail message.
 */
package com.cn.brisarex.network;

/**
 * 数据异常
 */
public class DataException extends Exception {

    public DataException(String detailMessage) {
        super(detailMessage);
    }
}
