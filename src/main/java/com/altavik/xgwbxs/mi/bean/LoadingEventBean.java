/*
 * Holds a string code, a message and a payload of type T; it only has setters, no getters.
 */
package com.altavik.xgwbxs.mi.bean;

/**
 * 回传页面的结果: code, msg, data
 */
public class LoadingEventBean<T> {
    private String code;
    private String msg;
    private T data;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(T data) {
        this.data = data;
    }
}
