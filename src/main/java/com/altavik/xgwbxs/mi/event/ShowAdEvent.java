/*
 * Ad result code and message, set once by the constructor and never changed.
 */
package com.altavik.xgwbxs.mi.event;

/**
 * 广告结果事件
 */
public class ShowAdEvent {
    private String code;
    private String msg;

    public ShowAdEvent(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
