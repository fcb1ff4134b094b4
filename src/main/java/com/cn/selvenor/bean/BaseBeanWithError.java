/*
 * Extends BaseBean's content wrapper with a separate error payload of type TError.
 */
package com.cn.selvenor.bean;

public class BaseBeanWithError<TContent, TError> extends BaseBean<TContent> {
    private TError ErrorContent;

    public TError getErrorContent() {
        return ErrorContent;
    }

    public void setErrorContent(TError errorContent) {
        ErrorContent = errorContent;
    }
}
