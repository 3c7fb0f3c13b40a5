/*
 * Generic reply envelope: code and msg give the status, and result carries the payload of type T.
 */
package com.quameto.bean.api;

/**
 * 接口返回的外层：code 为 0 表示成功
 */
public class ApiBase<T> {
    public int code;
    public String msg;
    public T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
