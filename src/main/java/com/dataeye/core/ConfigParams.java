/*
 * Fetches the app's online params over HTTP, on the caller's thread or on a new one. It builds a
 * new map from the JSON, replaces the shared map with it in one assignment, and then calls the
 * listener.
 */
package com.dataeye.core;

import com.dataeye.ConfigParamsUpdateListener;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The online config params, fetched from the collection server as a JSON object of strings.
 */
public class ConfigParams {

    /**
     * Null until the first fetch that succeeds.
     */
    public static Map<String, String> params = null;

    /**
     * Fetches the app's params, then tells the listener, if any.
     *
     * @param sync fetch on the calling thread rather than on a new one
     */
    public static void update(boolean sync, final ConfigParamsUpdateListener listener) {
        Runnable fetch = () -> {
            try {
                // The appId is URL-encoded into the query, so "my app" becomes my+app.
                URL url = new URL(ReportManager.serverUrl + "/params?appId=" + URLEncoder.encode(ReportManager.appId, "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                JSONObject json;
                try (InputStream in = connection.getInputStream()) {
                    // The whole body is read and then parsed as one JSON object; a body that is
                    // not an object throws and is logged.
                    json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                // The map is built apart and assigned only at the end, so a failure partway
                // through leaves the earlier map in place.
                Map<String, String> fetched = new HashMap<String, String>();
                for (Iterator<String> keys = json.keys(); keys.hasNext();) {
                    String key = keys.next();
                    fetched.put(key, json.getString(key));
                }
                params = fetched;
                // Reached only after a fetch and parse that succeeded; on any exception the
                // listener is not called.
                if (listener != null) {
                    listener.callback();
                }
            } catch (Exception e) {
                ErrorLog.error("Invoke ConfigParams.update fail: " + e);
            }
        };
        if (sync) {
            fetch.run();
        } else {
            // The new thread is named DCConfigParams, and the listener runs on it.
            new Thread(fetch, "DCConfigParams").start();
        }
    }
}
