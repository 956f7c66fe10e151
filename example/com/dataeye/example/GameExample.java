/*
 * A game's calls to the SDK and to AQuery2, with Robolectric as the host. It is no test and stays out
 * of the test suite: run it with the README's command while the collection-server stand-in runs.
 */
package com.dataeye.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.androidquery.callback.AQuery2;
import com.dataeye.DCAccount;
import com.dataeye.DCCoin;
import com.dataeye.DCConfigParams;
import com.dataeye.DCEvent;
import com.dataeye.DCItem;
import com.dataeye.DCReportMode;
import com.dataeye.DCTask;
import com.dataeye.DCTaskType;
import com.dataeye.DCVirtualCurrency;
import com.dataeye.core.ReportManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Robolectric's runner supplies the Android framework classes, so the game code runs on a plain
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        // setup() takes the Activity through its create, start and resume steps, and init keeps
        // only its application context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The server can be changed with -Dserver=...; without it, the default local address is
        // used.
        String server = System.getProperty("server", "http://127.0.0.1:8765");

        // serverUrl is set before init and before any send, because posts to /report and fetches
        // from /params read it when they run.
        ReportManager.serverUrl = server;
        // init must come first: it creates the AccountManager that login needs and turns on the
        // queues, which reject calls until then.
        ReportManager.init(activity, "example-app", DCReportMode.DC_DEFAULT);
        DCAccount.login("player-1", "server-1");

        DCEvent.onEvent("open_shop", "weapons");
        DCEvent.onEventBegin("boss_fight");
        DCCoin.lost("sword", "gold", 100, 900);
        DCItem.buy("sword", "weapon", 1, 100, "gold", "shop");
        DCTask.begin("first_quest", DCTaskType.DC_MainLine);
        DCTask.complete("first_quest");
        DCEvent.onEventEnd("boss_fight");
        // A payment is sent at once, with everything queued before it.
        DCVirtualCurrency.paymentSuccess("order-1", "gem_pack", 6.0, "CNY", "alipay");

        // The update listener counts the latch down, which lets the test thread wait for the fetch
        // thread.
        CountDownLatch updated = new CountDownLatch(1);
        DCConfigParams.setConfigParamsUpdateListener(updated::countDown);
        DCConfigParams.update();
        // The await's result is ignored, so if no update arrives within 10 seconds the run simply
        // goes on.
        updated.await(10, TimeUnit.SECONDS);
        System.out.println("param welcome = " + DCConfigParams.getParameterString("welcome", "(none)"));

        ImageView image = new ImageView(activity);
        new AQuery2(image).image(server + "/image.png", false, false);
        // Runs up to 100 rounds of 100 ms, about 10 seconds. Idling the main looper runs what the
        // load posted to it, and the sleep gives the fetch time.
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Null when the view got no BitmapDrawable within the wait.
        Bitmap bitmap = image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
        System.out.println(bitmap == null ? "image not loaded" : "image " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
