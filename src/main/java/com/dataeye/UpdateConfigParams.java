/*
 * Public reads of remotely updated configuration values kept in ConfigParams.params, plus a
 * trigger for refreshing them. The listener stored here is passed to ConfigParams.update on each
 * update() call, so it must be set before update() to receive that refresh. Each getter falls back
 * to the caller's default when params is null or the key's value is missing or cannot be used.
 */
package com.dataeye;

import android.text.TextUtils;

import com.dataeye.core.ConfigParams;

public class UpdateConfigParams {
	/**
	 * Static and shared; a second set replaces the first, and null is stored as given.
	 */
	private static ConfigParamsUpdateListener updateListener = null;

	/**
	 * 注册参数列表更新回调函数
	 * @param listener
	 */
	public static void setConfigParamsUpdateListener(ConfigParamsUpdateListener listener) {
		updateListener = listener;
	}

	/**
	 * 触发一次参数更新
	 */
	public static void update() {
		ConfigParams.update(false,updateListener);
	}

    /**
     * 获取到String型参数
     * @param defaultValue 默认值
     */
    public static String getParameterString(String key, String defaultValue) {
        if(ConfigParams.params != null){
            String value = ConfigParams.params.get(key);
            // An empty string counts as absent, so a key mapped to "" yields defaultValue.
            return TextUtils.isEmpty(value) ? defaultValue : value;
        }
        return defaultValue;
    }

    /**
     * 获取到Long型参数
     * @param defaultValue 默认值
     */
    public static long getParameterLong(String key, long defaultValue) {
        if(ConfigParams.params != null){
            String value = ConfigParams.params.get(key);
            // A missing key gives null, which fails to parse, so it falls back like "12abc" does;
            // "42" returns 42.
            try{
                return Long.parseLong(value);
            }catch (Throwable e) {

            }
            return defaultValue;
        }
        return defaultValue;
    }

    /**
     * 获取到Int型参数
     * @param defaultValue 默认值
     */
    public static int getParameterInt(String key, int defaultValue) {
        if(ConfigParams.params != null){
            String value = ConfigParams.params.get(key);
            try{
                // Values outside int range, e.g. "3000000000", also fail to parse and return
                // defaultValue.
                return Integer.parseInt(value);
            }catch (Throwable e) {

            }
            return defaultValue;
        }
        return defaultValue;
    }

    /**
     * 获取到Boolean型参数
     * @param defaultValue 默认值
     */
    public static boolean getParameterBoolean(String key, boolean defaultValue) {
        if(ConfigParams.params != null){
            String value = ConfigParams.params.get(key);
            if(TextUtils.isEmpty(value)){
                return defaultValue;
            }else if("on".equals(value.toLowerCase()) || "yes".equals(value.toLowerCase()) || "1".equals(value.toLowerCase())){
                return true;
            }else if("off".equals(value.toLowerCase()) || "no".equals(value.toLowerCase()) || "0".equals(value.toLowerCase())){
                return false;
            }
            // Any other text is true only for "true" in any case; e.g. "2" or "enabled" return
            // false, not defaultValue.
            return Boolean.parseBoolean(value);
        }
        return defaultValue;
    }
}
