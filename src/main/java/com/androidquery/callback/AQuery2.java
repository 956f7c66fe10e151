/*
 * AQuery2 extends AQuery so that image requests on an ImageView go to DrawableAjaxCallback.async
 * instead of the base loader. policy() and proxy() store their values in fields while still
 * passing them to super. Each image load hands those values, the activity and the pending progress
 * and ah state to async, then calls reset(). On any view that is not an ImageView, nothing loads
 * and the call just returns this.
 */
package com.androidquery.callback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;

import org.apache.http.HttpHost;

public class AQuery2 extends AQuery {
	
	private int policyMode = 0;
	/**
	 * Set only by the constructors that take an Activity; it stays null for the View and Context
	 * constructors and is passed to async as it is.
	 */
	private Activity activity;
	/**
	 * reset() does not clear this, so once proxy() is called the host applies to every later
	 * request from this instance.
	 */
	private HttpHost proxyHost;
	
	public AQuery2(Activity act) {
		super(act);
		this.activity = act;
	}
	public AQuery2(View view) {
		super(view);
	}
	public AQuery2(Context context) {
		super(context);
	}
	public AQuery2(Activity act, View root) {
		super(act, root);
		this.activity = act;
	}
	
	/**
	 * Remembers the policy for the following image requests.
	 * @return self
	 */
	@Override
	public AQuery policy(int policy) {
		this.policyMode = policy;
		return super.policy(policy);
	}
	
	@Override
	protected void reset(){
		super.reset();
		// Cleared after super.reset(), so a policy set through policy() applies only to the next
		// image request.
		this.policyMode = 0;
	}
	
	@Override
	public AQuery proxy(String host, int port){
		this.proxyHost = new HttpHost(host, port);
		return super.proxy(host, port);
	}
	
	
	protected AQuery loadImageBitmap(String url, boolean memCache, boolean fileCache, int targetWidth, int fallbackId, Bitmap preset, int fadeIn, float ratio, int round, String cacheKey) {
		
		if(this.view instanceof ImageView){
			DrawableAjaxCallback.async(activity, getContext(), (ImageView) this.view, url, memCache, fileCache, targetWidth, fallbackId, new BitmapDrawable(preset), fadeIn, ratio, Float.MAX_VALUE, progress, ah, policyMode, round, proxyHost, cacheKey);
			
			// Runs only when a request was started, so settings made before a call on a
			// non-ImageView carry over to the next call.
			reset();
		}
		return this;
		
		
	}
    
    protected AQuery loadImageOptions(String url, ImageOptions options, String cacheKey) {
    	
    	if(this.view instanceof ImageView){
    		DrawableAjaxCallback.async(activity, getContext(), (ImageView) this.view, url, progress, ah, options, proxyHost, cacheKey);
    		
    		reset();
    	}
    	return this;
    }
    
    
    /**
     * Same as loadImageOptions, but also passes the caller's callback on to async.
     */
    public AQuery image(String url, ImageOptions options, String cacheKey, DrawableAjaxCallback callback) {
    	
    	if(this.view instanceof ImageView){
    		DrawableAjaxCallback.async(activity, getContext(), (ImageView) this.view, url, progress, ah, options, proxyHost, cacheKey, callback);
    		
    		reset();
    	}
    	return this;
    }
    
	/**
	 * The base class's image overloads are routed to the local loaders here.
	 */
	@Override
	protected AQuery image(String url, ImageOptions options, String cacheKey) {
		return loadImageOptions(url, options, cacheKey);
	}
	
	@Override
	protected AQuery image(String url, boolean memCache, boolean fileCache, int targetWidth, int fallbackId, Bitmap preset, int fadeIn, float ratio, int round, String cacheKey) {
		return loadImageBitmap(url, memCache, fileCache, targetWidth, fallbackId, preset, fadeIn, ratio, round, cacheKey);
	}
}
