package com.pribedex.ec.common.util.string;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Function;

/**
 * Each parser gives the default when the text is missing, empty or not parsable.
 */
public class ParseUtil {

	private ParseUtil(){
		//Utility class, must not be instantiated
	}

	private static <T> T parse(String value, Function<String, T> parser, T defaultValue){
		try {
			// Trimming lets " 42 " parse. A null value throws here and so gives the default.
			T result = parser.apply(value.trim());
			// Parsers that report failure by returning null, such as toBoolean and toDate, also
			// give the default.
			return result == null ? defaultValue : result;
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static Integer toInt(String value, Integer defaultValue){
		// "1.5" and "2147483648" both throw NumberFormatException here, so both give the default.
		return parse(value, Integer::valueOf, defaultValue);
	}

	public static Long toLong(String value, Long defaultValue){
		return parse(value, Long::valueOf, defaultValue);
	}

	public static Float toFloat(String value, Float defaultValue){
		return parse(value, Float::valueOf, defaultValue);
	}

	public static Double toDouble(String value, Double defaultValue){
		return parse(value, Double::valueOf, defaultValue);
	}

	/**
	 * Only "true" and "false", in any case, are parsable.
	 */
	public static Boolean toBoolean(String value, Boolean defaultValue){
		return parse(value, v -> "true".equalsIgnoreCase(v) ? Boolean.TRUE
				: "false".equalsIgnoreCase(v) ? Boolean.FALSE : null, defaultValue);
	}

	public static Date toDate(String value, String format, Date defaultValue){
		// A new SimpleDateFormat on each call, as the class is not thread-safe. With a
		// ParsePosition, a failed parse gives null instead of throwing. Text left after the date
		// is ignored.
		return parse(value, v -> new SimpleDateFormat(format).parse(v, new ParsePosition(0)), defaultValue);
	}
}
