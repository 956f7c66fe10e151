/*
 * Background task that flushes cached report data once the network is available. It is throttled
 * through the shared DCMessageReceiver.lastTime. The flush runs only when at least 30 seconds have
 * passed, and lastTime advances only when the flush completes.
 */
package com.dataeye;

import android.content.Context;
import android.os.AsyncTask;

import com.dataeye.core.CommonUtil;
import com.dataeye.core.ErrorLog;
import com.dataeye.core.ReportManager;

class NetworkReceiveTask extends AsyncTask<Object, Object, Object> {
    final DCMessageReceiver receiver;
    private final Context context;


    NetworkReceiveTask(DCMessageReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {

        // Example: with lastTime 1000 the task does nothing at 1029; at 1030 it sends the cache
        // and sets lastTime to the current time.
        if (CommonUtil.isNetworkAvailable(context)
                && (CommonUtil.getCurrentTime() - DCMessageReceiver.lastTime) >= 30) {
            try {

                ReportManager.sendCachedData(context);

                ErrorLog.info("Invoke DCMessageReceiver.receive, reason: network connected\uff0ctimes:"
                        + (CommonUtil.getCurrentTime() - DCMessageReceiver.lastTime)
                        + "s");
                // Skipped when sendCachedData throws, so a later task can try again without
                // waiting 30 seconds.
                DCMessageReceiver.lastTime = CommonUtil.getCurrentTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
