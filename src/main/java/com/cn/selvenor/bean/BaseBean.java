package com.cn.selvenor.bean;

/**
 * Server response of the old tree: status (200 = success), message, and the typed content.
 */
public class BaseBean<T> {
    /**
     * Same fields as ApiResponse; status defaults to 0, so an unset status never equals the 200 of
     * success.
     */
    private int status;
    private String message;
    private T content;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }
}
