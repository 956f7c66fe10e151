/*
 * Wraps DCConfigParams for a native caller. update installs a new UnityUpdateListener and
 * refreshes the parameters, the getters delegate unchanged, and the callback object and function
 * names are kept in public static fields.
 */
package com.dataeye;

public class DCUnityConfigParams {

    public static String unity_object = null;
    public static String unity_function = null;

    /**
     * 参数更新接口
     */
    public static void update() {
        // The new listener replaces any listener set earlier through
        // DCConfigParams.setConfigParamsUpdateListener.
        DCConfigParams.setConfigParamsUpdateListener(new UnityUpdateListener());
        DCConfigParams.update();
    }

    public static void setUpdateSuccessCallBack(String objectName, String functionName) {
        unity_object = objectName;
        unity_function = functionName;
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
        return DCConfigParams.getParameterString(paramName, defaultValue);
    }

    public static int getParameterInt(String paramName, int defaultValue) {
        return DCConfigParams.getParameterInt(paramName, defaultValue);
    }

    public static boolean getParameterBoolean(String paramName, boolean defaultValue) {
        return DCConfigParams.getParameterBoolean(paramName, defaultValue);
    }

    /**
     * Declared native, so its body is supplied by native code at run time.
     */
    public static native void updateSuccess();
}
