/*
 * A generic envelope for a server reply, holding a success flag, a message, a status code (default
 * -1) and a typed payload. isSuccess accepts either the flag or a code of 200.
 */
package com.weldalia.www.kotlinmvputils.rxhttp.entity;

/**
 * 返回response公共模型
 */
public class Response<T> {
    private boolean Result = false;
    private String info = "";
    private int code = -1;
    private T data;

    public int getCode() {
        return code;
    }

    public void setErrorCode(int code) {
        this.code = code;
    }

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean result) {
        Result = result;
    }

    public String getMsg() {
        // A null message reads as an empty string, so callers can show it without a null check.
        return info == null ? "" : info;
    }

    public void setMsg(String info) {
        this.info = info;
    }

    public int getErrorCode() {
        return this.code;
    }

    public T getDatas() {
        return data;
    }

    public void setDatas(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        // For example, code 500 with Result true counts as success, and code 200 with Result false
        // does too.
        return code == 200 || Result;
    }
}
