/*
 * Holds the signed-in player's details and is sent to the page as the data of a result. It only
 * has setters. MainActivityTest expects its nine fields as JSON keys in the order declared here.
 * For account "u1", uid, xid and token all carry "u1", code is "1", qhage is 20, showxh is 1 and
 * gameuid is empty.
 */
package com.altavik.xgwbxs.mi.bean;

/**
 * 登录回传页面的用户信息
 */
public class LoginCallBean {
    private String uid;
    private String code;
    private int qhage;
    private String msg;
    private String gameuid;
    private String xid;
    private int showxh;
    private String token;
    private String unid;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setQhage(int qhage) {
        this.qhage = qhage;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setGameuid(String gameuid) {
        this.gameuid = gameuid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setShowxh(int showxh) {
        this.showxh = showxh;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }
}
