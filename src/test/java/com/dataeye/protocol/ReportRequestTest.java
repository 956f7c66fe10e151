/*
 * Round-trips a ReportRequest through JceOutputStream and JceInputStream. It checks that events,
 * including non-ASCII ids, keys and values, and payment records come back intact. It also checks
 * that an unset appInfo decodes as null and that an unassigned sendMode comes back as 2. A second
 * test hand-writes only tags 0 to 3 and expects decoding to fail, because tag 31 is missing.
 */
package com.dataeye.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.dataeye.jce.JceInputStream;
import com.dataeye.jce.JceOutputStream;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReportRequestTest {

    private static EventData event(String id, String key, String value) {
        EventData e = new EventData();
        e.eventId = id;
        e.attributes = new HashMap();
        e.attributes.put(key, value);
        // The times are consistent, since 160 minus 100 gives the duration of 60.
        e.beginTime = 100;
        e.endTime = 160;
        e.duration = 60;
        return e;
    }

    @Test
    public void roundTripKeepsEventsAndPayments() {
        ReportRequest request = new ReportRequest();
        request.appId = "app1";
        request.packageName = "com.game";
        request.userId = "player";
        request.timestamp = 1700000000L;
        request.itemRecords = new ArrayList<EventData>();
        request.itemRecords.add(event("boss", "weapon", "sword"));
        request.itemRecords.add(event("商店", "物品", "钻石"));
        Map<String, String> extra = new HashMap<String, String>();
        extra.put("OrderId", "o-1");
        request.paymentItems = new ArrayList<PaymentRecord>();
        // The assertions below pin down 6.5 as currencyAmount, "alipay" as payType, 2 as
        // sessionIndex, "s1" as gameServer and the map as extraParams.
        request.paymentItems.add(new PaymentRecord(6.5, 0.0, "CNY", "alipay", 1700000001L, "gem", 2, "s1", extra));
        JceOutputStream os = new JceOutputStream();
        request.writeTo(os);

        ReportRequest read = new ReportRequest();
        read.readFrom(new JceInputStream(os.toByteArray()));

        assertEquals("app1", read.appId);
        assertEquals("player", read.userId);
        assertEquals(1700000000L, read.timestamp);
        assertEquals(2, read.itemRecords.size());
        EventData chinese = read.itemRecords.get(1);
        assertEquals("商店", chinese.eventId);
        assertEquals("钻石", chinese.attributes.get("物品"));
        assertEquals("sword", read.itemRecords.get(0).attributes.get("weapon"));
        assertEquals(60, chinese.duration);
        PaymentRecord payment = read.paymentItems.get(0);
        assertEquals(6.5, payment.currencyAmount, 0);
        assertEquals("alipay", payment.payType);
        assertEquals(2, payment.sessionIndex);
        assertEquals("s1", payment.gameServer);
        assertEquals("o-1", payment.extraParams.get("OrderId"));
        assertNull(read.appInfo);
        // sendMode was never assigned on the request, yet it reads back as 2.
        assertEquals(2, read.sendMode);
    }

    @Test
    public void streamWithoutSendModeFailsToDecode() {
        JceOutputStream os = new JceOutputStream();
        // Writes only the fields at tags 0 to 3, so the stream ends before any later tag.
        os.write((byte) 8, 0);
        os.write("app1", 1);
        os.write("", 2);
        os.write("com.game", 3);
        try {
            new ReportRequest().readFrom(new JceInputStream(os.toByteArray()));
            // Any RuntimeException from readFrom counts as the expected failure, and returning
            // normally fails the test.
            fail("decoded without tag 31");
        } catch (RuntimeException expected) {
        }
    }
}
