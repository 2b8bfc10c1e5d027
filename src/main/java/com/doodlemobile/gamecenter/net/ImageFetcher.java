/*
 * Downloads an image with an HTTP GET on a fresh DefaultHttpClient and returns the body bytes or
 * null. fetchImage rebuilds the URI with its query re-encoded as UTF-8. If any exception occurs,
 * it retries through fetchImageFallback, which swaps "https" for "http" in the URL and repeats the
 * same request. Each client's connection manager is shut down when its request ends.
 */
package com.doodlemobile.gamecenter.net;

import android.util.Log;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * get remote image
 *
 */
public final class ImageFetcher {

	 
	/**
	 * 下载图片
	 */
	public static byte[] fetchImage(String url) {
		 
		byte[] data = null;
		HttpClient httpClient = null;
		try {
			HttpGet httpGet;
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			httpClient = new DefaultHttpClient();
			URI originUri = new URI(url);
			// Parsing the query and formatting it again re-encodes each pair as UTF-8. Passing
			// null as the fragment to createURI drops any fragment.
			pairs.addAll(URLEncodedUtils.parse(originUri, "UTF-8"));
			String params = URLEncodedUtils.format(pairs, "UTF-8");
			URI uri = URIUtils.createURI(originUri.getScheme(),
					originUri.getHost(), originUri.getPort(),
					originUri.getPath(), params, null);
			httpGet = new HttpGet(uri);
			HttpResponse response = httpClient.execute(httpGet);

			// A status other than 200 returns null straight away; only a thrown exception leads to
			// the fallback.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				httpGet.abort();
				return null;
			}
			data = EntityUtils.toByteArray(response.getEntity());
		} catch (Exception e) {
			Log.w("ssc", "getImageFromNet error" + e.getMessage());
			data = fetchImageFallback(url);
			if (data == null || data.length == 0) {
				// finally中的return会吞掉此异常
				throw new Exception();
			}
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
			// Because this return runs in finally, callers get the bytes, null, or an empty array
			// from the fallback, and never an exception.
			return data;
		}
	}
	
	
 
	
	
	
	/**
	 * 下载图片---https换成http
	 */
	private  static byte[] fetchImageFallback(String url) {
		 
		byte[] data = null;
		 
		HttpClient httpclient = new DefaultHttpClient();
		// Replaces every occurrence of "https" in the string, so a path or query that contains it
		// changes as well.
		url=url.replace("https", "http");
		try {
			HttpGet httpGet;
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();

			URI originUri = new URI(url);
			pairs.addAll(URLEncodedUtils.parse(originUri, "UTF-8"));
			String params = URLEncodedUtils.format(pairs, "UTF-8");
			URI uri = URIUtils.createURI(originUri.getScheme(),
					originUri.getHost(), originUri.getPort(),
					originUri.getPath(), params, null);
			httpGet = new HttpGet(uri);
			HttpResponse response = httpclient.execute(httpGet);

			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				httpGet.abort();
				return null;
			}
			data = EntityUtils.toByteArray(response.getEntity());
		} catch (Exception e) {
			Log.w("ssc", "getImageFromNet error" + e.getMessage());
		} finally {
			// Shutdown errors are ignored, so they cannot stop the method from returning the data.
			try {
				httpclient.getConnectionManager().shutdown();
			} catch (Exception e) {
			}
		}
		 
		 
		return data;
	}

}
