package com.android.brarovik.sdk.utils;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class AES {

	private static AES _instance = null;

	private SecretKeySpec skforAES = null;

	private static String ivParameter = "key-length-is-16";
	private static Base64 base64 = new Base64();

	private byte[] iv = ivParameter.getBytes();

	private IvParameterSpec IV;

	public String sKey = "key-length-is-16";

	private final String CIPHERMODEPADDING = "AES/CBC/PKCS7Padding";

	public static enum Encode {
		UTF8("UTF8"), GBK("gbk");

		private String name;

		Encode(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * BASE64加密
	 */
	public static String base64(String str, Encode code) {
		try {
			str = base64.encodeToString(str.getBytes(code.getName()));
		} catch (UnsupportedEncodingException e) {

		}
		return str;
	}

	/**
	 * BASE64加密
	 */
	public static String base64(String str) {
		return base64(str, Encode.UTF8);
	}

	public static String base64(byte[] str, Encode code) {
		try {
			return base64.encodeToString(str);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * BASE64加密
	 */
	public static String base64(byte[] str) {
		return base64(str, Encode.UTF8);
	}

	/**
	 * BASE64解密
	 *
	 * @param str
	 *            要解密的内容
	 */
	public static String base64Decode(String str) {

		byte[] b = Base64.decodeBase64(str);
		return new String(b);
	}

	/**
	 * BASE64解密
	 *
	 * @param str 要解密的内容
	 */
	public static byte[] base64DecodeByte(String str) {

		return Base64.decodeBase64(str);
	}

	public AES() {
		try {
			byte[] raw = sKey.getBytes("ASCII");
			skforAES = new SecretKeySpec(raw, "AES");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		IV = new IvParameterSpec(iv);
	}

	public static AES getInstance() {
		if (_instance == null) {
			synchronized (AES.class) {
				if (_instance == null) {
					_instance = new AES();
				}
			}
		}
		return _instance;
	}

	/**
	 * 加码
	 *
	 * @param context 要加码的内容
	 */
	public String encrypt(byte[] context) {
		try {

            return base64(encrypt(CIPHERMODEPADDING, skforAES, IV, context)).replace("+", "o_o").trim();

        } catch (Exception e) {
            return null;
        }
	}

    /**
     * 解码
     *
     * @param context 要解码的内容
     */
    public String decrypt(String context) {
        try {
            byte[] encrypte = base64DecodeByte(context);
            return new String(decrypt(CIPHERMODEPADDING, skforAES, IV, encrypte));
        } catch (Exception e) {
            return null;
        }
    }

	private byte[] encrypt(String transformation, SecretKey sk, IvParameterSpec iv, byte[] value) {
		byte[] result = null;
		try {
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.ENCRYPT_MODE, sk, iv);
			result = cipher.doFinal(value);
		} catch (Exception e) {

		}
		return result;

	}

	private byte[] decrypt(String transformation, SecretKey sk, IvParameterSpec iv, byte[] value) {
		byte[] result = null;
		try {
			Cipher cipher = Cipher.getInstance(transformation);
			cipher.init(Cipher.DECRYPT_MODE, sk, iv);
			result = cipher.doFinal(value);

		} catch (Exception e) {
		}
		return result;
	}
}
