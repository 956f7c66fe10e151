/*
 * Reacts to each connectivity broadcast that init subscribed it to by running a NetworkReceiveTask
 * built with this receiver and the context.
 */
package com.dataeye;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by ReportManager.init for connectivity changes: resends the kept reports.
 */
public class DCMessageReceiver extends BroadcastReceiver {

    // When the kept reports were last resent, in CommonUtil.getCurrentTime() units.
    static long lastTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        new NetworkReceiveTask(this, context).execute();
    }
}
