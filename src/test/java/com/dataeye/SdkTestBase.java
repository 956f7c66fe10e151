package com.dataeye;

import static org.junit.Assert.fail;

import com.dataeye.core.ReportManager;
import com.dataeye.protocol.EventData;
import com.dataeye.protocol.PaymentRecord;
import com.dataeye.protocol.ReportRequest;
import com.dataeye.stub.CollectionServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the collection-server stand-in and points the SDK at it; the SDK starts uninitialized.
 */
public abstract class SdkTestBase {
    /**
     * The server is rebuilt for each test, and port 0 lets the system choose a free port, which
     * port() then reads back.
     */
    protected CollectionServer server;
    protected final List<EventData> events = new ArrayList<EventData>();
    protected final List<PaymentRecord> payments = new ArrayList<PaymentRecord>();
    /**
     * This holds the most recent report drained, which is the one whose events were added last.
     */
    protected ReportRequest lastReport;

    @Before
    public void startServer() throws Exception {
        // The params path is resolved against the working directory that the tests run in.
        server = new CollectionServer(0, new File("stubs/params.json"), null);
        ReportManager.serverUrl = "http://127.0.0.1:" + server.port();
        // ReportManager's state is static and outlives a test, so it is reset here along with the
        // URL.
        ReportManager.initialized = false;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void init(int mode) {
        ReportManager.init(RuntimeEnvironment.getApplication(), "app1", mode);
    }

    /** Collects what the server decodes until an event with this id arrives; returns it. */
    protected EventData awaitEvent(String eventId) throws InterruptedException {
        // The deadline is 10 seconds, and each poll waits at most 200 ms, so the deadline is
        // checked often.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Events that are already collected are checked first, so an event from an earlier
            // report returns without waiting.
            EventData found = find(eventId);
            if (found != null) {
                return found;
            }
            ReportRequest report = server.reports.poll(200, TimeUnit.MILLISECONDS);
            if (report != null) {
                lastReport = report;
                events.addAll(report.itemRecords);
                payments.addAll(report.paymentItems);
            }
        }
        fail("no event " + eventId);
        // fail throws, so this return never runs, but Java still requires it.
        return null;
    }

    protected EventData find(String eventId) {
        for (EventData event : events) {
            // Only the first event with a matching id is returned.
            if (event.eventId.equals(eventId)) {
                return event;
            }
        }
        return null;
    }
}
