/*
 * Turns any request failure into one exception type whose getMsg() is text ready to show.
 */
package com.inspector.common.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 请求失败的统一异常：网络、HTTP、解析及其他错误都转成它，getMsg() 为可显示的说明。
 */
public class ApiException extends Exception {
    private final String msg;

    public ApiException(String msg, Throwable cause) {
        super(msg, cause);
        this.msg = msg;
    }

    /**
     * An existing ApiException is returned unchanged so wrapping never nests; an HttpException's
     * text carries its status code, such as 500; unmatched errors keep their own message, and null
     * input gives the unknown-error text.
     */
    public static ApiException from(Throwable t) {
        if (t instanceof ApiException) return (ApiException) t;
        String msg;
        if (t instanceof HttpException) {
            msg = "服务器错误(" + ((HttpException) t).code() + ")";
        } else if (t instanceof JsonParseException) {
            msg = "数据解析失败";
        } else if (t instanceof IOException) {
            msg = "网络连接失败，请检查网络";
        } else {
            msg = t == null ? "未知错误" : String.valueOf(t.getMessage());
        }
        return new ApiException(msg, t);
    }

    public String getMsg() {
        return msg;
    }
}
