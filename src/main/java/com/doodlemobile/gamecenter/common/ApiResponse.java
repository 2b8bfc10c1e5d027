/*
 * Parses a JSON response body into this map and keeps only its msg, code and data entries. getCode
 * reads the code back, and falls back to ResultCode.CODE_FAIL when the code is missing or is not a
 * Long.
 */
package com.doodlemobile.gamecenter.common;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

@SuppressWarnings("rawtypes")
public final class ApiResponse extends JSONObject {

	 
	public ApiResponse(byte[] jsonData){
		super();
		try{
			JSONObject responseMap = (JSONObject) JSONValue.parse(new String(jsonData));
			put("msg", (String) responseMap.get("msg"));
			put("code", (Long) responseMap.get("code"));
			put("data",  responseMap.get("data"));
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public final long getCode() {
		long code = ResultCode.CODE_FAIL;
		try {
			code = (Long)get("code");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}
 

 

}
