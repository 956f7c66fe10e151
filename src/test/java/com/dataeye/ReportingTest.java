package com.dataeye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dataeye.core.AccountManager;
import com.dataeye.core.ReportManager;
import com.dataeye.protocol.EventData;
import com.dataeye.protocol.PaymentRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReportingTest extends SdkTestBase {

    private static Map<String, String> map(String key, String value) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        return map;
    }

    @Test
    public void loginNamesTheAccountInReports() throws Exception {
        init(DCReportMode.DC_DEFAULT);
        // The same account logs in twice, first padded with spaces. The test expects the id to be
        // trimmed to "player1" and the session index to count both logins, giving 2.
        DCAccount.login(" player1 ", "s1");
        DCAccount.login("player1", "s1");
        DCEvent.onEvent("game_start");
        ReportManager.send(false);
        awaitEvent("game_start");
        assertEquals("app1", lastReport.appId);
        assertEquals("player1", lastReport.userId);
        assertEquals(2, AccountManager.getAccount().sessionIndex);
        assertEquals("s1", AccountManager.getGameServer());
        assertTrue(ReportManager.getLoginTime() > 0);
    }

    @Test
    public void customEventsReachTheServer() throws Exception {
        init(DCReportMode.DC_DEFAULT);
        DCEvent.onEvent("plain");
        // The non-ASCII value checks that characters survive encoding end to end.
        DCEvent.onEvent("map", map("weapon", "剑"));
        DCEvent.onEvent("label", "red");
        DCEvent.onEventCount("count", 3);
        DCEvent.onEventDuration("duration", 42);
        DCEvent.onEventDuration("duration_label", "blue", 7);
        DCEvent.onEventDuration("duration_map", map("k", "v"), 9);
        ReportManager.send(false);
        awaitEvent("duration_map");
        assertNotNull(find("plain"));
        assertEquals("剑", find("map").attributes.get("weapon"));
        // For this event the label is expected under a key equal to the event id, and here both
        // are "label".
        assertEquals("red", find("label").attributes.get("label"));
        // The count is expected to travel as the string "3" under "_DESelf_Count", not as a
        // number.
        assertEquals("3", find("count").attributes.get("_DESelf_Count"));
        assertEquals(42, find("duration").duration);
        // As with "label", the duration form stores its label under a key equal to the event id,
        // "duration_label".
        assertEquals("blue", find("duration_label").attributes.get("duration_label"));
        assertEquals(9, find("duration_map").duration);
    }

    @Test
    public void timedEventsAreMatchedByKeyAndMeasured() throws Exception {
        init(DCReportMode.DC_DEFAULT);
        DCEvent.onEventBegin("boss");
        // The two "quest" timers stay open side by side and are told apart only by their label,
        // "2" or "3".
        DCEvent.onEventBegin("quest", map("map", "forest"), "2");
        DCEvent.onEventBegin("quest", map("map", "cave"), "3");
        // The sleep lasts just over a second. Because duration is asserted to equal endTime minus
        // beginTime and to be at least 1, these times are whole seconds.
        Thread.sleep(1100);
        DCEvent.onEventEnd("boss");
        // Ending with label "3" closes the "cave" timer and merges the end attributes into its
        // begin attributes.
        DCEvent.onEventEnd("quest", map("result", "won"), "3");
        // Ending an event that was never begun must record nothing.
        DCEvent.onEventEnd("never_begun");
        ReportManager.send(false);
        EventData boss = awaitEvent("boss");
        assertTrue(boss.duration >= 1);
        assertEquals(boss.endTime - boss.beginTime, boss.duration);
        EventData quest = awaitEvent("quest");
        assertEquals("cave", quest.attributes.get("map"));
        assertEquals("won", quest.attributes.get("result"));
        assertTrue(quest.duration >= 1);
        assertNull(find("never_begun"));
        // Once the matched quest is removed, no other quest is found, so the timer with label "2"
        // stays open and unsent.
        events.remove(quest);
        assertNull("the other label stays open", find("quest"));
    }

    @Test
    public void beforeLoginEventsGoOutAtOnceOnlyBeforeLoginInAfterLoginMode() throws Exception {
        // In after-login mode, regular events are held back, while onEventBeforeLogin goes out at
        // once without a send. It goes out as "_DESelf_BeforeLogin_Event", with the caller's id
        // stored under that same key.
        init(DCReportMode.DC_AFTER_LOGIN);
        DCEvent.onEvent("regular");
        DCEvent.onEventBeforeLogin("loading", map("step", "1"), 5);
        EventData early = awaitEvent("_DESelf_BeforeLogin_Event");
        assertEquals("loading", early.attributes.get("_DESelf_BeforeLogin_Event"));
        assertEquals("1", early.attributes.get("step"));
        assertNull("regular events wait for login", find("regular"));

        DCAccount.login("player3", null);
        // After login, onEventBeforeLogin is expected to record nothing, and the same holds in
        // default mode below. The scan of every attribute value checks this.
        DCEvent.onEventBeforeLogin("after_login", null, 0);
        // Re-initialising in default mode lets the following send flush, and the regular event
        // held since before login must then arrive.
        init(DCReportMode.DC_DEFAULT);
        DCEvent.onEventBeforeLogin("default_mode", null, 0);
        DCEvent.onEvent("login_marker");
        ReportManager.send(false);
        awaitEvent("login_marker");
        assertNotNull(find("regular"));
        for (EventData event : events) {
            assertTrue(event.attributes == null || !event.attributes.containsValue("after_login"));
            assertTrue(event.attributes == null || !event.attributes.containsValue("default_mode"));
        }
    }

    @Test
    public void callsBeforeInitRecordNothing() throws Exception {
        // Calls made before init are dropped, including a timed begin whose end only comes after
        // init.
        DCEvent.onEvent("before_init");
        DCCoin.setCoinNum(5, "gold");
        DCEvent.onEventBegin("timed_before_init");
        init(DCReportMode.DC_DEFAULT);
        DCEvent.onEventEnd("timed_before_init");
        DCEvent.onEvent("init_marker");
        ReportManager.send(false);
        awaitEvent("init_marker");
        assertNull(find("before_init"));
        assertNull(find("_DESelf_Coin_Num"));
        assertNull(find("timed_before_init"));
    }

    @Test
    public void coinChangesAreFollowedByTheBalance() throws Exception {
        init(DCReportMode.DC_DEFAULT);
        // A coin loss is expected to be followed at once by a "_DESelf_Coin_Num" event carrying
        // the balance argument, 90, as "total". The index check below confirms that the two are
        // adjacent.
        DCCoin.lost("sword", "gold", 10, 90);
        ReportManager.send(false);
        EventData lost = awaitEvent("_DESelf_Coin_Lost");
        assertEquals("10", lost.attributes.get("num"));
        assertEquals("gold", lost.attributes.get("coinType"));
        EventData balance = awaitEvent("_DESelf_Coin_Num");
        assertEquals("90", balance.attributes.get("total"));
        assertEquals(events.indexOf(lost) + 1, events.indexOf(balance));

        // The level variant adds the level under "levelsId".
        DCCoin.gainInLevel("chest", "gem", 5, 15, "level3");
        ReportManager.send(false);
        EventData gain = awaitEvent("_DESelf_Coin_Gain");
        assertEquals("level3", gain.attributes.get("levelsId"));
        assertEquals("5", gain.attributes.get("num"));
    }

    @Test
    public void itemsBoughtGotAndConsumed() throws Exception {
        init(DCReportMode.DC_DEFAULT);
        // An empty item type is expected to become "-", and the consume point is expected to be
        // trimmed to "shop".
        DCItem.buyInLevel("potion", "", 2, 100, "gold", " shop ", "level1");
        // A null reason is expected to come out as "-".
        DCItem.get("shield", "armor", 1, null);
        DCItem.consume("potion", "drink", 1, "heal");
        ReportManager.send(false);
        EventData buy = awaitEvent("_DESelf_ItemBuy");
        assertEquals("-", buy.attributes.get("itemType"));
        assertEquals("shop", buy.attributes.get("consumePoint"));
        assertEquals("level1", buy.attributes.get("levelsId"));
        assertEquals("100", buy.attributes.get("virtualCurrency"));
        assertEquals("-", awaitEvent("_DESelf_ItemGet").attributes.get("reason"));
        EventData use = awaitEvent("_DESelf_ItemUse");
        assertEquals("heal", use.attributes.get("reason"));
        // Calls without a level carry no "levelsId" attribute.
        assertNull(use.attributes.get("levelsId"));
    }

    @Test
    public void tasksBeginAndEndWithResult() throws Exception {
        init(DCReportMode.DC_DEFAULT);
        DCTask.begin("t1", DCTaskType.DC_MainLine);
        // The enum type is expected to travel as "2", and the plain int 9 as "6", both as strings.
        DCTask.begin("t2", 9);
        Thread.sleep(1100);
        DCTask.complete("t1");
        DCTask.fail("t2", "died");
        ReportManager.send(false);
        awaitEvent("_DESelf_TaskEnd");
        Map<String, String> types = new HashMap<String, String>();
        Map<String, EventData> ends = new HashMap<String, EventData>();
        // Begin and end events are collected by taskId, so the test does not rely on their order
        // in the report.
        for (EventData event : events) {
            if (event.eventId.equals("_DESelf_TaskBegin")) {
                types.put((String) event.attributes.get("taskId"), (String) event.attributes.get("taskType"));
                assertNull(event.attributes.get("result"));
            } else if (event.eventId.equals("_DESelf_TaskEnd")) {
                ends.put((String) event.attributes.get("taskId"), event);
            }
        }
        assertEquals("2", types.get("t1"));
        assertEquals("6", types.get("t2"));
        // A completed task is expected to carry result "1", and a failed one result "0" plus its
        // reason.
        assertEquals("1", ends.get("t1").attributes.get("result"));
        assertTrue(ends.get("t1").duration >= 1);
        assertEquals("0", ends.get("t2").attributes.get("result"));
        assertEquals("died", ends.get("t2").attributes.get("reason"));
    }

    @Test
    public void paymentIsRecordedAndSentAtOnce() throws Exception {
        init(DCReportMode.DC_DEFAULT);
        DCAccount.login("payer", "s2");
        // The payment is expected to go out without send(false). It arrives both as a
        // "_DESelf_Payment" event carrying the account id and as a PaymentRecord. That record
        // carries the game server, session index 1 from the single login, and the level and order
        // id in extraParams under "OrderId".
        DCVirtualCurrency.paymentSuccessInLevel("order1", "gem_pack", 6.0, "CNY", "alipay", "level2");
        EventData event = awaitEvent("_DESelf_Payment");
        assertEquals("6.0", event.attributes.get("currencyAmount"));
        assertEquals("order1", event.attributes.get("orderId"));
        assertEquals("payer", event.attributes.get("_DES_AccountId"));
        assertEquals(1, payments.size());
        PaymentRecord record = payments.get(0);
        assertEquals(6.0, record.currencyAmount, 0);
        assertEquals("gem_pack", record.iapId);
        assertEquals("s2", record.gameServer);
        assertEquals(1, record.sessionIndex);
        assertEquals("level2", record.extraParams.get("levelsId"));
        assertEquals("order1", record.extraParams.get("OrderId"));
    }

    @Test
    public void paymentWithoutAccountOrAmountRecordsNothing() throws Exception {
        init(DCReportMode.DC_DEFAULT);
        // A payment made before any login is expected to be dropped.
        DCVirtualCurrency.paymentSuccess("order2", "gem", 6.0, "CNY", "alipay");
        DCAccount.login("payer", "s2");
        // A zero amount is dropped as well, and the marker event then shows that the flush really
        // arrived.
        DCVirtualCurrency.paymentSuccess("order3", "gem", 0, "CNY", "alipay");
        DCEvent.onEvent("payment_marker");
        ReportManager.send(false);
        awaitEvent("payment_marker");
        assertNull(find("_DESelf_Payment"));
        assertTrue(payments.isEmpty());
    }
}
