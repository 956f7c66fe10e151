/*
 * Forwards a params update to Unity by calling UnityPlayer.UnitySendMessage through reflection,
 * with the stored object and function names and an empty message.
 */
package com.dataeye;

import com.dataeye.core.ErrorLog;

/**
 * Tells the Unity object set through DCUnityConfigParams.setUpdateSuccessCallBack that the params
 * are updated. Unity's UnityPlayer is looked up at run time, so the SDK builds without Unity.
 */
class UnityUpdateListener implements ConfigParamsUpdateListener {

    @Override
    public void callback() {
        try {
            Class.forName("com.unity3d.player.UnityPlayer")
                    .getMethod("UnitySendMessage", String.class, String.class, String.class)
                    .invoke(null, DCUnityConfigParams.unity_object, DCUnityConfigParams.unity_function, "");
        } catch (Exception e) {
            // Any exception, including Unity being absent, is only logged and is not passed on to
            // the thread that ran the fetch.
            ErrorLog.error("Invoke UnityPlayer.UnitySendMessage fail: " + e);
        }
    }
}
