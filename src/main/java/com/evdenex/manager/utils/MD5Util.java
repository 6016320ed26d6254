/*
 * Computes the MD5 of a string's UTF-8 bytes. A missing algorithm surfaces as an unchecked
 * IllegalStateException.
 */
package com.evdenex.manager.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，32 位小写十六进制
 */
public class MD5Util {
	public static String makeMD5(String str) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8))) {
				// The 0xff mask stops sign extension, so byte -1 prints as ff. The 16 digest bytes
				// give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
