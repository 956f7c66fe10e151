/*
 * Collects events, before-login events and payments in lists guarded by the class lock. Each send
 * drains them into one ReportRequest, serialises it under that lock and posts it on a single
 * daemon thread. init must run first: until then every add is rejected, and init decides whether
 * the 30-second cycle starts at once or waits for login. A failed post is written to a file, which
 * sendCachedData later reposts and deletes once it is accepted.
 */
package com.dataeye.core;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dataeye.DCMessageReceiver;
import com.dataeye.DCReportMode;
import com.dataeye.jce.JceOutputStream;
import com.dataeye.protocol.EventData;
import com.dataeye.protocol.PaymentRecord;
import com.dataeye.protocol.ReportRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Queues events and payments and sends them as one ReportRequest to the collection server, on the
 * report cycle or at once; a report that fails to send is kept in a file until sendCachedData.
 */
public class ReportManager {

    /**
     * The collection server, e.g. "http://127.0.0.1:8765"; reports go to its /report and the
     * online params come from its /params.
     */
    public static String serverUrl = null;

    public static boolean initialized = false;
    public static int reportMode = DCReportMode.DC_DEFAULT;
    public static boolean debugMode = false;

    /**
     * This is also the delay before the first cycle send, so the cycle sends nothing during the
     * first 30 seconds after start.
     */
    private static final long REPORT_PERIOD_SECONDS = 30;
    private static final String CACHE_DIR = "dc_reports";

    static String appId;
    private static Context context;
    /**
     * These lists and pendingEvents are only touched while the ReportManager class lock is held.
     */
    private static final List<EventData> events = new ArrayList<EventData>();
    private static final List<EventData> beforeLoginEvents = new ArrayList<EventData>();
    private static final List<PaymentRecord> payments = new ArrayList<PaymentRecord>();
    /**
     * Holds events begun but not yet ended, by key; a second begin under the same key replaces the
     * first.
     */
    private static final Map<String, EventData> pendingEvents = new HashMap<String, EventData>();
    /**
     * One daemon thread runs the posts one at a time in the order queued, and it does not keep the
     * JVM alive.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "DCReport");
        thread.setDaemon(true);
        return thread;
    });
    private static ScheduledFuture<?> cycle;

    /**
     * 初始化SDK
     *
     * @param mode DCReportMode.DC_DEFAULT reports from init, DC_AFTER_LOGIN from DCAccount.login
     */
    public static synchronized void init(Context ctx, String id, int mode) {
        // The application context is kept rather than the caller's Activity.
        context = ctx.getApplicationContext();
        appId = id;
        reportMode = mode;
        // Calling init again replaces the AccountManager, which drops the logged-in account, and
        // registers one more receiver.
        AccountManager.create();
        context.registerReceiver(new DCMessageReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        initialized = true;
        // In DC_AFTER_LOGIN mode the cycle waits for DCAccount.login to call start.
        if (mode == DCReportMode.DC_DEFAULT) {
            start();
        }
    }

    /**
     * Starts the report cycle: what is queued goes out every REPORT_PERIOD_SECONDS.
     */
    public static synchronized void start() {
        if (cycle == null) {
            // Each tick runs send(false) on the executor thread, which then queues its post on
            // that same thread behind itself.
            cycle = executor.scheduleAtFixedRate(() -> send(false), REPORT_PERIOD_SECONDS,
                    REPORT_PERIOD_SECONDS, TimeUnit.SECONDS);
        }
    }

    public static synchronized void addEvent(EventData data) {
        if (check()) {
            events.add(data);
        }
    }

    public static synchronized void beginEvent(String key, EventData data) {
        if (check()) {
            data.beginTime = CommonUtil.currentTime();
            pendingEvents.put(key, data);
        }
    }

    /**
     * Closes the event begun under key: its duration is measured and the end's attributes are
     * added to the begin's.
     */
    public static synchronized void endEvent(String key, EventData data) {
        if (!check()) {
            return;
        }
        EventData begun = pendingEvents.remove(key);
        if (begun == null) {
            ErrorLog.error("Invoke DCEvent.onEventEnd ignored, no onEventBegin for " + key);
            return;
        }
        begun.endTime = CommonUtil.currentTime();
        // Measured in whole seconds: an event begun at 100 and ended at 160 gives 60.
        begun.duration = begun.endTime - begun.beginTime;
        if (data.attributes != null) {
            // A copy: the begin's map may also belong to an event still queued.
            Map attributes = begun.attributes == null ? new HashMap() : new HashMap(begun.attributes);
            // On a shared key the end's value wins, so {a=1, b=2} with {b=3} gives {a=1, b=3}.
            attributes.putAll(data.attributes);
            begun.attributes = attributes;
        }
        // Only the begun object is queued, and the end's data contributes nothing but its
        // attributes.
        events.add(begun);
    }

    public static synchronized void addBeforeLoginEvent(EventData data) {
        if (check()) {
            beforeLoginEvents.add(data);
        }
    }

    public static synchronized void addPaymentRecord(PaymentRecord record) {
        if (check()) {
            payments.add(record);
        }
    }

    /**
     * Sends the before-login events now, even before login.
     */
    public static void flush() {
        // send(true) drains only the before-login list and leaves events and payments for the next
        // full send.
        send(true);
    }

    /**
     * Sends what is queued now, off the calling thread.
     *
     * @param beforeLoginOnly only the before-login events
     */
    public static void send(boolean beforeLoginOnly) {
        final byte[] report;
        synchronized (ReportManager.class) {
            if (!initialized) {
                return;
            }
            // Before-login events are drained on every send, full or not, and come first in the
            // report.
            ArrayList<EventData> items = new ArrayList<EventData>(beforeLoginEvents);
            ArrayList<PaymentRecord> paid = new ArrayList<PaymentRecord>();
            // The lists are copied and then cleared under the lock, so anything added after this
            // goes into the next report.
            beforeLoginEvents.clear();
            if (!beforeLoginOnly) {
                items.addAll(events);
                events.clear();
                paid.addAll(payments);
                payments.clear();
            }
            if (items.isEmpty() && paid.isEmpty()) {
                return;
            }
            ReportRequest request = new ReportRequest();
            request.appId = appId;
            request.packageName = context.getPackageName();
            // userId is set only once someone has logged in.
            if (AccountManager.getAccount() != null) {
                request.userId = AccountManager.getAccount().accountId;
            }
            request.timestamp = CommonUtil.currentTime();
            request.itemRecords = items;
            request.paymentItems = paid;
            JceOutputStream os = new JceOutputStream();
            request.writeTo(os);
            report = os.toByteArray();
        }
        // The directory is resolved now, on the caller's thread; the post and any keep run later
        // on the executor.
        final File cacheDir = new File(context.getFilesDir(), CACHE_DIR);
        executor.execute(() -> {
            // The drained items are not put back, so after a failed post the kept file is the only
            // copy of this report.
            if (!post(report)) {
                keep(cacheDir, report);
            }
        });
    }

    public static long getLoginTime() {
        return AccountManager.getAccount() == null ? 0 : AccountManager.getAccount().loginTime;
    }

    /**
     * Resends the kept reports; each one the server accepts is deleted.
     */
    public static void sendCachedData(Context ctx) throws IOException {
        // listFiles gives null when the directory does not exist yet, which means nothing was ever
        // kept.
        File[] files = new File(ctx.getFilesDir(), CACHE_DIR).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Posts run on the caller's thread, one file at a time. A file that fails to post
            // stays for the next call, and a read error stops the loop and propagates.
            if (post(Files.readAllBytes(file.toPath()))) {
                file.delete();
            }
        }
    }

    /**
     * Logs an error and returns false until init has run, and callers then drop the data.
     */
    private static boolean check() {
        if (!initialized) {
            ErrorLog.error("DataEye SDK need init first!");
        }
        return initialized;
    }

    private static boolean post(byte[] report) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "/report").openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(report);
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            // Only status 200 counts as sent; any other status, like an IOException, makes the
            // caller keep the report.
            return code == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
            ErrorLog.error("Report send fail: " + e);
            return false;
        }
    }

    private static void keep(File cacheDir, byte[] report) {
        cacheDir.mkdirs();
        // Each file is named with System.nanoTime(), so successive keeps normally land in separate
        // files. If the write fails, the report is lost and only a log line remains.
        try (FileOutputStream out = new FileOutputStream(new File(cacheDir, "report_" + System.nanoTime()))) {
            out.write(report);
        } catch (IOException e) {
            ErrorLog.error("Report keep fail: " + e);
        }
    }
}
