package com.dataeye;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dataeye.core.ConfigParams;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ConfigParamsTest extends SdkTestBase {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own latch with
     * a count of one, released by the listener's countDown.
     */
    private final CountDownLatch updated = new CountDownLatch(1);

    @Before
    public void noParamsYet() {
        // The params are static and survive between tests in one JVM, so without this reset an
        // earlier test's fetch would break the defaults test.
        ConfigParams.params = null;
        init(DCReportMode.DC_DEFAULT);
    }

    @Test
    public void gettersGiveTheirDefaultsBeforeAnyFetch() {
        assertEquals("d", DCConfigParams.getParameterString("welcome", "d"));
        assertEquals(7, DCConfigParams.getParameterInt("maxLevel", 7));
        assertEquals(8L, UpdateConfigParams.getParameterLong("maxLevel", 8L));
        assertTrue(DCUnityConfigParams.getParameterBoolean("shop", true));
    }

    @Test
    public void updateFetchesTheParamsAndTellsTheListener() throws Exception {
        DCConfigParams.setConfigParamsUpdateListener(updated::countDown);
        DCConfigParams.update();
        assertTrue(updated.await(10, TimeUnit.SECONDS));

        assertEquals("你好", DCConfigParams.getParameterString("welcome", "d"));
        // An "empty" parameter is expected to give the caller's default, not an empty string.
        assertEquals("d", DCConfigParams.getParameterString("empty", "d"));
        assertEquals(30, DCConfigParams.getParameterInt("maxLevel", 7));
        // "bigNumber" holds 9999999999, which is beyond int range, so the int getter is expected
        // to fall back to 7 rather than return a truncated value.
        assertEquals(7, DCConfigParams.getParameterInt("bigNumber", 7));
        assertEquals(9999999999L, DCConfigParams.getParameterLong("bigNumber", 8L));
        // A value that cannot be parsed as a number, and a key that is absent, both fall back to
        // the given default of 8.
        assertEquals(8L, DCConfigParams.getParameterLong("bad", 8L));
        assertEquals(8L, DCConfigParams.getParameterLong("missing", 8L));
        assertTrue(DCConfigParams.getParameterBoolean("pvp", false));
        assertFalse(DCConfigParams.getParameterBoolean("shop", true));
        assertTrue(DCConfigParams.getParameterBoolean("event", false));
        // A non-boolean string such as "welcome" is expected to read as false, not as the default
        // true, while an "empty" value keeps the default.
        assertFalse(DCConfigParams.getParameterBoolean("welcome", true));
        assertTrue(DCConfigParams.getParameterBoolean("empty", true));
    }

    @Test
    public void secondFrontReachesTheSameParams() throws Exception {
        UpdateConfigParams.setConfigParamsUpdateListener(updated::countDown);
        UpdateConfigParams.update();
        assertTrue(updated.await(10, TimeUnit.SECONDS));

        assertEquals("你好", UpdateConfigParams.getParameterString("welcome", "d"));
        assertEquals(30, UpdateConfigParams.getParameterInt("maxLevel", 7));
        assertEquals(7, UpdateConfigParams.getParameterInt("bad", 7));
        assertTrue(UpdateConfigParams.getParameterBoolean("pvp", false));
        assertFalse(UpdateConfigParams.getParameterBoolean("shop", true));
    }

    @Test
    public void unityUpdateTellsTheNamedObject() throws Exception {
        UnityPlayer.lastMessage = null;
        DCUnityConfigParams.setUpdateSuccessCallBack("GameManager", "OnParamsUpdated");
        DCUnityConfigParams.update();
        // The Unity front reports only through UnitySendMessage and has no listener, so the test
        // polls 100 times at 100 ms, about 10 seconds at most.
        for (int i = 0; i < 100 && UnityPlayer.lastMessage == null; i++) {
            Thread.sleep(100);
        }
        // The callback is expected to carry the registered object and method names with an empty
        // message string.
        assertArrayEquals(new String[] {"GameManager", "OnParamsUpdated", ""}, UnityPlayer.lastMessage);
        assertEquals(30, DCUnityConfigParams.getParameterInt("maxLevel", 7));
    }
}
