/*
 * Adds a separately typed error payload to the generic API response, exposed through a plain
 * getter and setter.
 */
package com.cn.selvenor.bean;

public class ApiResponseWithError<TContent,TError> extends ApiResponse<TContent>{
    private TError ErrorContent;

    public TError getErrorContent() {
        return ErrorContent;
    }

    public void setErrorContent(TError errorContent) {
        ErrorContent = errorContent;
    }
}
