/*
 * Executes an ApiRequest's post on a fresh HTTP client and maps the outcome to a ResultCode. The
 * client's connections are shut down on every path.
 */
package com.doodlemobile.gamecenter.net;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import com.doodlemobile.gamecenter.api.ApiRequest;
import com.doodlemobile.gamecenter.common.ApiResponse;
import com.doodlemobile.gamecenter.common.ResultCode;

/**
 * Sends an ApiRequest and hands the answer to it.
 */
public final class ImageDownloadHelper {

	/**
	 * CODE_OK when the request's onResponse accepts the answer, CODE_NO_NETWORK when the server
	 * can't be reached, else CODE_FAIL.
	 */
	public static int download(ApiRequest request) {
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse response = httpClient.execute(request.buildRequest());
			// Any status other than 200 gives CODE_FAIL, without reading the body or calling
			// onResponse.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				return ResultCode.CODE_FAIL;
			// The whole body is read into memory before the request sees it.
			ApiResponse apiResponse = new ApiResponse(EntityUtils.toByteArray(response.getEntity()));
			return request.onResponse(apiResponse) ? ResultCode.CODE_OK : ResultCode.CODE_FAIL;
		} catch (IOException e) {
			// Only an IOException maps to CODE_NO_NETWORK. A runtime exception from buildRequest
			// or onResponse propagates once the finally block has run.
			return ResultCode.CODE_NO_NETWORK;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}
}
