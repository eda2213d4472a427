package com.pribedex.ec.common.util.string;

import java.io.UnsupportedEncodingException;

public class StringUtil {

	private StringUtil(){
		//Utility class, must not be instantiated
	}

	/**
	 * True when the text holds something other than white space.
	 */
	public static boolean haveText(String text){
		return text != null && text.trim().length() > 0;
	}

	public static String merge(String... parts){
		StringBuilder sb = new StringBuilder();
		for (String part : parts) {
			// A null part is appended as the text "null".
			sb.append(part);
		}
		return sb.toString();
	}

	/**
	 * The text's bytes in charset from, read back in charset to; a null text or an unknown charset
	 * gives the text unchanged.
	 */
	public static String encode(String text, String from, String to){
		if (text == null)
			return null;
		try {
			// Reading the bytes back in the same charset gives the text unchanged. From UTF-8 to
			// ISO-8859-1, "é" turns into two characters.
			return new String(text.getBytes(from), to);
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}
}
