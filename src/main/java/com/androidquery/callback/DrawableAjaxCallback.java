/*
 * Adapts AQuery2's image loads to BitmapAjaxCallback. The first form turns a Drawable preset into
 * a Bitmap and hands every other argument on unchanged. The second form configures a
 * caller-supplied callback from ImageOptions and then starts it, on the Activity when one is given
 * and otherwise on the Context.
 */
package com.androidquery.callback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.androidquery.auth.AccountHandle;

import org.apache.http.HttpHost;

/**
 * The image loads of AQuery2, handed on to BitmapAjaxCallback. The ImageOptions form without a
 * callback is BitmapAjaxCallback's own.
 */
public class DrawableAjaxCallback extends BitmapAjaxCallback {

    /**
     * As BitmapAjaxCallback's, with the preset given as a Drawable; a BitmapDrawable's bitmap is
     * the preset.
     */
    public static void async(Activity act, Context context, ImageView iv, String url, boolean memCache, boolean fileCache, int targetWidth, int fallbackId, Drawable preset, int animId, float ratio, float anchor, Object progress, AccountHandle ah, int policy, int round, HttpHost proxy, String cacheKey) {
        // Any other Drawable, and null, give no preset bitmap.
        Bitmap presetBitmap = preset instanceof BitmapDrawable ? ((BitmapDrawable) preset).getBitmap() : null;
        BitmapAjaxCallback.async(act, context, iv, url, memCache, fileCache, targetWidth, fallbackId, presetBitmap, animId, ratio, anchor, progress, ah, policy, round, proxy, cacheKey);
    }

    /**
     * Loads with the options through the caller's callback, which gets callback(url, iv, bm, status).
     */
    public static void async(Activity act, Context context, ImageView iv, String url, Object progress, AccountHandle ah, ImageOptions options, HttpHost proxy, String cacheKey, DrawableAjaxCallback callback) {
        // The caller's callback is configured in place through its chained setters, and cacheKey
        // goes to networkUrl.
        callback.url(url).memCache(options.memCache).fileCache(options.fileCache).progress(progress).auth(ah).policy(options.policy).networkUrl(cacheKey);
        // Every view and sizing setting comes from options, so a field left at its ImageOptions
        // default takes effect as that default.
        callback.imageView(iv).targetWidth(options.targetWidth).fallback(options.fallback).preset(options.preset).animation(options.animation).ratio(options.ratio).anchor(options.anchor).round(options.round);
        // Only the proxy's host name and port are used, and a null proxy leaves the callback
        // without one.
        if (proxy != null) {
            callback.proxy(proxy.getHostName(), proxy.getPort());
        }
        if (act != null) {
            callback.async(act);
        } else {
            callback.async(context);
        }
    }
}
