package com.pribedex.ec.common.util.Encrypt;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a 128-bit key made from the password's SHA-256 digest; encoded text is hex digits, so it
 * is safe in a cookie.
 */
public class AESEncryption {

	private static final String ALGORITHM = "AES";
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	private final SecretKeySpec key;
	private final String charset;

	public AESEncryption(String password, String charset) {
		this.charset = charset;
		try {
			// An unknown charset or a missing SHA-256 provider ends up as
			// IllegalArgumentException.
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(charset));
			// SHA-256 gives 32 bytes; only the first 16 are kept, which makes an AES-128 key.
			key = new SecretKeySpec(Arrays.copyOf(digest, 16), ALGORITHM);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public String encode(String text) {
		try {
			// A new Cipher on each call, as one Cipher instance cannot be shared between threads.
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key);
			StringBuilder hex = new StringBuilder();
			for (byte b : cipher.doFinal(text.getBytes(charset))) {
				// Each byte becomes two lowercase hex digits, so -1 gives "ff". PKCS5 pads to
				// whole 16-byte blocks: 5 bytes of text give 32 hex digits, and 16 bytes give 64.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Gives null for text that encode did not make with this password.
	 */
	public String decode(String text) {
		try {
			// An odd length drops the last digit. A null text, a non-hex digit or bad padding all
			// fall to the catch and give null.
			byte[] bytes = new byte[text.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
			}
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key);
			return new String(cipher.doFinal(bytes), charset);
		} catch (Exception e) {
			return null;
		}
	}
}
