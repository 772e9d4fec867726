/*
 * Static string constants for the ids, keys, reward-video slot, channel and game URL; APP reads
 * APP_ID, APP_KEY, UM_APPKEY and CHANNEL_KEY.
 */
package com.altavik.xgwbxs.mi.global;

/**
 * 配置表
 */

public abstract class GolbalContants {

    //小米
    public static final String APP_ID="YOUR_MI_APP_ID";
    public static final String APP_KEY="YOUR_MI_APP_KEY";
    public static final String REWARD_VIDEO_POS_ID = "YOUR_REWARD_VIDEO_POS_ID";
    public static final String CHANNEL_KEY = "xiaomiapp";
    //游戏首页
    public static final String GAME_URL = "YOUR_GAME_URL";

    //友盟
    public static final String UM_APPKEY = "YOUR_UMENG_APP_KEY";

}
