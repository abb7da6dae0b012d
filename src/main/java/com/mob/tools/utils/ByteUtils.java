/*
 * Converts a byte array to lowercase hexadecimal text.
 */
package com.mob.tools.utils;

/**
 * 字节工具
 */
public final class ByteUtils {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private ByteUtils() {
	}

	/** Lowercase hex, two characters a byte. */
	public static String toHex(byte[] data) {
		char[] out = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			// The mask drops the bits that the signed shift copies in: byte -1 shifted right by 4
			// is still -1, masked it is 15, so the pair prints "ff".
			out[i * 2] = HEX[(data[i] >> 4) & 0x0f];
			out[i * 2 + 1] = HEX[data[i] & 0x0f];
		}
		return new String(out);
	}
}
