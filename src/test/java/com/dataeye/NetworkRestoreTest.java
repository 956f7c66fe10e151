package com.dataeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dataeye.core.ReportManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NetworkRestoreTest extends SdkTestBase {

    private final File keptDir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dc_reports");

    /**
     * The live URL is put back only after the report has been written to disk, so the failed send
     * does not race with the restore.
     */
    private void sendWhileServerDown(String eventId) throws InterruptedException {
        String live = ReportManager.serverUrl;
        ReportManager.serverUrl = "http://127.0.0.1:1";
        DCEvent.onEvent(eventId);
        ReportManager.send(false);
        awaitKept(1);
        ReportManager.serverUrl = live;
    }

    private void awaitKept(int count) throws InterruptedException {
        // Each round idles the main looper so that work posted to it runs, and the loop stops
        // after about 10 seconds, leaving the assert to report the final count.
        for (int i = 0; i < 100 && kept() != count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(count, kept());
    }

    private int kept() {
        String[] files = keptDir.list();
        // list() gives null while the directory does not exist yet, and that is counted as zero
        // kept files.
        return files == null ? 0 : files.length;
    }

    private void connectivityChanged() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keptReportIsResentWhenTheNetworkComesBack() throws Exception {
        // This static persists across tests, so it is reset here to keep the first broadcast from
        // being throttled by an earlier resend.
        DCMessageReceiver.lastTime = 0;
        init(DCReportMode.DC_DEFAULT);
        sendWhileServerDown("offline");

        connectivityChanged();
        awaitEvent("offline");
        awaitKept(0);

        // Within 30 seconds of that resend, a further broadcast sends nothing.
        sendWhileServerDown("too_soon");
        // This is the second broadcast, and it falls inside the window that began with the resend
        // above.
        connectivityChanged();
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        // A zero wait checks only reports that are already decoded, so the earlier sleep and idle
        // are what give a resend the chance to show up.
        assertNull(server.reports.poll(0, TimeUnit.MILLISECONDS));
        assertEquals(1, kept());
    }
}
