/*
 * Holds an order that the page sends as a JSON string for payment. It has getters only, so it is
 * filled by parsing that JSON, and fields missing from the JSON keep null or 0. MainActivityTest
 * shows cpOrderId, cpUserInfo and amount passing straight to the billing order. It also shows
 * level and roleId landing in its extra bundle under "lv" and "roleId".
 */
package com.altavik.xgwbxs.mi.bean;

/**
 * 页面传来的订单
 */
public class OrderBean {
    private String cpOrderId;
    private String cpUserInfo;
    private int amount;
    private String balance;
    private String vip;
    private String level;
    private String partyName;
    private String roleName;
    private String roleId;
    private String serverName;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getCpUserInfo() {
        return cpUserInfo;
    }

    public int getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public String getVip() {
        return vip;
    }

    public String getLevel() {
        return level;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerName() {
        return serverName;
    }
}
