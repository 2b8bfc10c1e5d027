package com.doodlemobile.gamecenter.common;

import a.a.a.b;
import a.a.a.c;

@SuppressWarnings("rawtypes")
public final class ApiResponse extends b {

	 
	public ApiResponse(byte[] jsonData){
		super();
		try{
			b responseMap = (b) c.a(new String(jsonData));
			put("msg", (String) responseMap.get("msg"));
			put("code", (Long) responseMap.get("code"));
			put("data",  responseMap.get("data"));
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public final long getCode() {
		long code = 0;
		try {
			code = (Long)get("code");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return code;
	}
 

 

}
