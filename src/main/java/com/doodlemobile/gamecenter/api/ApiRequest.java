/*
 * Base class for one game-center API call. A subclass names its URL, fills the prepared post in
 * buildRequest and judges the parsed answer in onResponse.
 */
package com.doodlemobile.gamecenter.api;

import org.apache.http.client.methods.HttpPost;

import com.doodlemobile.gamecenter.common.ApiResponse;
import com.doodlemobile.gamecenter.common.ResultCode;

/**
 * A call to a game-center API: buildRequest fills post, which goes to getUrl(), and onResponse
 * reads the answer.
 */
public abstract class ApiRequest {
	protected String api = null;
	protected HttpPost post;
	public int resultCode = ResultCode.CODE_OK;

	protected ApiRequest() {
		// getUrl runs here, during construction, so it must not depend on fields that the subclass
		// sets in its own constructor.
		post = new HttpPost(getUrl());
	}

	protected final void setApi(String api) {
		this.api = api;
	}

	/**
	 * True when the answer was accepted.
	 */
	public abstract boolean onResponse(ApiResponse response);

	public abstract HttpPost buildRequest();

	public abstract String getUrl();
}
