/*
 * Reads dynamic parameters from the shared ConfigParams.params map and converts them to typed
 * values. It falls back to the caller's default when the map is null, the key is missing or the
 * text does not parse. The listener stored here is handed to ConfigParams.update on each refresh,
 * so it must be set before update() is called if it is to receive that refresh.
 */
package com.dataeye;

import android.text.TextUtils;

import com.dataeye.core.ConfigParams;

public class DCConfigParams {
    /**
     * Shared by all callers. A later call to setConfigParamsUpdateListener replaces the earlier
     * listener.
     */
    private static ConfigParamsUpdateListener updateListener = null;

    /**
     * 设置动态参数回调函数
     * 
     * @param listener
     *            - 回调函数接口
     */
    public static void setConfigParamsUpdateListener(ConfigParamsUpdateListener listener) {
        updateListener = listener;
    }

    /**
     * 参数更新接口
     */
    public static void update() {
        ConfigParams.update(false, updateListener);
    }

    /**
     * 获取参数值
     * 
     * @param paramName
     *            - 参数名
     * @param defaultValue
     *            - 参数不存在时返回的默认值
     * @return 参数值
     */
    public static String getParameterString(String paramName, String defaultValue) {
        if (ConfigParams.params != null) {
            String val = ConfigParams.params.get(paramName);
            return TextUtils.isEmpty(val) ? defaultValue : val;
        }

        return defaultValue;
    }

    public static long getParameterLong(String paramName, long defaultValue) {
        if (ConfigParams.params != null) {
            String strValue = ConfigParams.params.get(paramName);
            // A missing key gives null, which Long.parseLong rejects, so it also ends in the
            // default. Text such as "12abc" or " 5" returns the default as well.
            try {
                return Long.parseLong(strValue);
            } catch (Throwable e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static int getParameterInt(String paramName, int defaultValue) {
        if (ConfigParams.params != null) {
            String strValue = ConfigParams.params.get(paramName);
            try {
                return Integer.parseInt(strValue);
            } catch (Throwable e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static boolean getParameterBoolean(String paramName, boolean defaultValue) {
        if (ConfigParams.params != null) {
            String strValue = ConfigParams.params.get(paramName);
            if (TextUtils.isEmpty(strValue)) {
                return (defaultValue);
            }
            // Matching is case-insensitive, so "YES" gives true and "Off" gives false. Any other
            // text goes to Boolean.parseBoolean, so "TRUE" gives true but "maybe" gives false
            // rather than the default.
            if ("on".equals(strValue.toLowerCase()) || "yes".equals(strValue.toLowerCase()) || "1".equals(strValue.toLowerCase())) {
                return true;
            }
            if ("off".equals(strValue.toLowerCase()) || "no".equals(strValue.toLowerCase()) || "0".equals(strValue.toLowerCase())) {
                return false;
            }
            return Boolean.parseBoolean(strValue);
        }
        return defaultValue;
    }
}
