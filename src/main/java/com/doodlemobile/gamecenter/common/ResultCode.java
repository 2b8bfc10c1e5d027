/*
 * Integer status codes for success, general failure and no network connection.
 */
package com.doodlemobile.gamecenter.common;

public final class ResultCode {
	public static int CODE_OK = 0;
	public static int CODE_FAIL = 1;
	public static int CODE_NO_NETWORK = 2;
}
