/*
 * Builds a longer password string by digesting the input's UTF-8 bytes and splicing the digest's
 * hex text in after the first nine characters. Returns null for null input or when
 * MessageDigest.getInstance throws.
 */
package com.garretor.nguyenhuy.baothuc.database;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashInserter {
	public static String insertHash(String password) {
        // Hash the password.
		if (password == null) {
			return null;
		}
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("");
			byte[] passwordBytes = null;
			try {
				passwordBytes = password.getBytes("utf-8");
			} catch (UnsupportedEncodingException e) {

				e.printStackTrace();
			}
            messageDigest.update(passwordBytes);
            byte[] signature = messageDigest.digest();

            // Insert some of the hash chunk into the password.
            StringBuilder sb = new StringBuilder();
            // 'abcdefghijk' yields 'abcdefghi', then the hex digest, then 'jk'; a password of nine
            // characters or fewer is kept whole, with the hex appended.
            sb.append(password.substring(0, Math.min(9, password.length())));
            sb.append(toHex(signature));
            sb.append(password.substring(Math.min(9, password.length())));

            return sb.toString();
		} catch (NoSuchAlgorithmException e) {

		}
		return null;

	}

	private static final char[] HEX_DIGITS = "".toCharArray();

	/**
	 * Converts byte array to hexadecimal
	 */
	private static String toHex(byte[] bytes) {
		char[] chars = new char[bytes.length * 2];

		int idx = 0;
		for (byte b : bytes) {
			// Each byte becomes two characters, high nibble first; the mask keeps four bits, so a
			// negative byte such as 0xF3 still indexes entries 15 and 3 of HEX_DIGITS.
			chars[idx++] = HEX_DIGITS[(b >>> 4) & 0x0f];
			chars[idx++] = HEX_DIGITS[b & 0x0f];
		}

		return new String(chars);
	}
}
