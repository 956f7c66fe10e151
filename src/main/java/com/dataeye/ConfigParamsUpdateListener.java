package com.dataeye;

/**
 * 动态参数更新回调
 */
public interface ConfigParamsUpdateListener {

    /**
     * Called once the params are updated, on the thread that fetched them.
     */
    void callback();
}
