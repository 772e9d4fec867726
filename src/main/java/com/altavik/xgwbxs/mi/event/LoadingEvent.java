package com.altavik.xgwbxs.mi.event;

import com.altavik.xgwbxs.mi.bean.LoadingEventBean;

/**
 * 登录结果事件
 */
public class LoadingEvent<T> extends LoadingEventBean<T> {
}
