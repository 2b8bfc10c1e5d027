/*
 * Turns strings into Base64 text of their DES-encrypted UTF-8 bytes, and turns that text back into
 * strings. Both directions use one static key, built once from a fixed string. encrypt and decrypt
 * wrap the private byte-level cipher helpers with Base64Codec. Every step catches its own
 * exceptions, so the public methods report any failure only by returning an empty string.
 */
package com.doodlemobile.gamecenter.common;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import android.annotation.SuppressLint;

import com.doodlemobile.gamecenter.util.Base64Codec;

@SuppressLint("TrulyRandom")
public final class DesUtil {
	
	/**
	 * 默认密钥
	 */
	private static Key key = createKey("1234567890ABCDEF");

	/**
	 * 加密字符串
	 * 
	 * @param strIn
	 *            需加密的字符串
	 * @return 加密后的字符串
	 */
	 
	public static String encrypt(String strIn) {
		// Stays empty when any step throws, and a null input is one such case.
		String res = "";
		try{
			 
			byte[] data = encryptBytes(strIn.getBytes("UTF8"));
			
			byte[] decode = Base64Codec.encode(data);
			res = new String(decode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;

	}

	/**
	 * 解密字符串
	 * 
	 * @param strIn
	 *            需解密的字符串
	 * @return 解密后的字符串
	 */
	 
	public static String decrypt(String strIn) {
		String res = "";
		try{
			byte[] data = Base64Codec.decode(strIn);
			// When decryptBytes fails it returns null, which makes the String constructor throw;
			// that exception is caught here and the result stays empty.
			res = new String(decryptBytes(data),"UTF8");
		}catch(Exception e){
			e.printStackTrace();
		}
		return res;
	}

	private static byte[] encryptBytes(byte[] arrB)  {
		byte[] spe = null;
		try{
			// Each call gets its own Cipher instance, so calls share no cipher state.
			Cipher encryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			encryptCipher.init(Cipher.ENCRYPT_MODE, key);
			spe = encryptCipher.doFinal(arrB);
		}catch(Exception e){
			e.printStackTrace();
		}
		return spe;
	}

	private static byte[] decryptBytes(byte[] arrB)  {
		byte[] spe = null;
		try{
			Cipher decryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			decryptCipher.init(Cipher.DECRYPT_MODE, key);
			spe = decryptCipher.doFinal(arrB);
		}catch(Exception e){
			e.printStackTrace();
		}
		return spe;
	}

	private static Key createKey(String strKey)  {
		SecretKeySpec spe =  null;
		try{
			byte[] arr = strKey.getBytes();
			// 取前8个字节作为DES密钥
			byte[] des = new byte[8];
			// Copies at most 8 bytes. A key string shorter than 8 bytes leaves the remaining key
			// bytes zero.
			for (int i = 0; i < arr.length && i < des.length; i++) {
				des[i] = arr[i];
			}
			spe = new SecretKeySpec(des, "DES");
		}catch(Exception e){
			e.printStackTrace();
		}
		return spe;
	}
	 
}
