/*
 * Checks AQuery2's image forms end to end against local HTTP servers that serve one 16x16 PNG.
 * Each test starts a load and then polls the main looper until that bitmap appears in the
 * ImageView. Every server is tracked and stopped after each test, and the proxy test uses the
 * proxy's request log to assert that later loads still go through it.
 */
package com.androidquery.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.androidquery.util.Constants;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AQuery2Test {

    private final List<HttpServer> servers = new CopyOnWriteArrayList<>();
    private final ImageView iv = new ImageView(RuntimeEnvironment.getApplication());
    private final AQuery2 aq = new AQuery2(iv);

    @After
    public void stopServers() {
        servers.forEach(s -> s.stop(0));
    }

    // Serves stubs/image.png (16x16) on any path, recording the request URIs (absolute when proxied).
    private HttpServer serve(List<String> seen) throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("stubs/image.png"));
        // Port 0 picks a free port, so the servers do not clash, and a backlog of 0 means the
        // system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" matches every path, so one server answers any name.
        server.createContext("/", exchange -> {
            // The handler runs on the server's thread, which is why seen is a copy-on-write list
            // shared with the test thread.
            seen.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        servers.add(server);
        return server;
    }

    private String url(String name) throws Exception {
        return "http://127.0.0.1:" + serve(new CopyOnWriteArrayList<>()).getAddress().getPort() + "/" + name + ".png";
    }

    private static ImageOptions noCache() {
        ImageOptions options = new ImageOptions();
        options.memCache = false;
        options.fileCache = false;
        return options;
    }

    // Idles the main looper until the ImageView holds a served (16x16) bitmap other than `before`, ~10 s at most.
    private Bitmap awaitImage(Bitmap before) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (iv.getDrawable() instanceof BitmapDrawable) {
                Bitmap bm = ((BitmapDrawable) iv.getDrawable()).getBitmap();
                // Excluding before makes a second load prove that it replaced the first bitmap,
                // and the 16x16 size tells the served image apart from anything else in the view.
                if (bm != null && bm != before && bm.getWidth() == 16 && bm.getHeight() == 16) {
                    return bm;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("served image not in the ImageView: " + iv.getDrawable());
    }

    @Test
    public void bitmapFormLoadsImage() throws Exception {
        aq.image(url("a"), false, false, 0, 0, null, 0, 0f);
        awaitImage(null);
    }

    @Test
    public void imageOptionsFormLoadsImage() throws Exception {
        aq.image(url("b"), noCache());
        awaitImage(null);
    }

    @Test
    public void callbackFormRunsCallerCallback() throws Exception {
        Bitmap[] got = new Bitmap[1];
        aq.image(url("c"), noCache(), null, new DrawableAjaxCallback() {
            @Override
            protected void callback(String url, ImageView view, Bitmap bm, AjaxStatus status) {
                // super keeps the base handling; the assert then checks that the bitmap shown in
                // the view is the one this callback received.
                super.callback(url, view, bm, status);
                got[0] = bm;
            }
        });
        assertSame(awaitImage(null), got[0]);
    }

    @Test
    public void proxyIsKeptForLaterLoads() throws Exception {
        List<String> proxied = new CopyOnWriteArrayList<>();
        // The proxy is its own server and logs the absolute URIs it receives.
        aq.proxy("127.0.0.1", serve(proxied).getAddress().getPort());
        String first = url("d1");
        String second = url("d2");

        aq.policy(Constants.CACHE_PERSISTENT).image(first, false, false);
        Bitmap firstImage = awaitImage(null);
        // There is no proxy call here, so this load only goes through the proxy if aq kept it from
        // the first load.
        aq.image(second, false, false);
        awaitImage(firstImage);

        // Both loads reached the proxy, in order, with their full URLs.
        assertEquals(Arrays.asList(first, second), proxied);
    }
}
