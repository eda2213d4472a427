/*
 * Reads HTTP request parameters with defaults and converts them through ParseUtil into dates and
 * boxed numbers or booleans. Each single-value getter parses the first value of a parameter. Each
 * plural getter parses every submitted value into an array of the same length and order, and
 * returns null when the parameter is absent. The class also builds browser-dependent download file
 * names using a User-Agent check.
 */
package com.pribedex.ec.common.web.util;

import com.pribedex.ec.common.util.file.FileUtil;
import com.pribedex.ec.common.util.string.ParseUtil;
import com.pribedex.ec.common.util.string.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

public class RequestUtil {
	public final static String USRE_AGENT = "User-Agent";
	public final static String URL_CHARSET = "ISO-8859-1";
	public final static String BROWSER_MSIE = "msie";
	
	private RequestUtil(){
		//Utility class, must not be instantiated
	}

	public static String getParam(HttpServletRequest request
			, String paramname
			, String defaultvalue){
		// Falls back to the default both when the parameter is missing and when
		// StringUtil.haveText rejects its value, such as an empty string.
		String value = request.getParameter(paramname);
		if (StringUtil.haveText(value)){
			return value;
		}
		else{
			return defaultvalue;
		}
	}
	
	public static String[] getParams (HttpServletRequest request
			, String paramname
			, String defaultvalue){
		String[] values = request.getParameterValues(paramname);
		// An absent parameter yields null, not an array of defaults. Otherwise blank entries are
		// overwritten in the array the request returned, and that same array is given back.
		if (values == null)
			return null;
		
		for (int i = 0; i < values.length; i ++) {
			if (!StringUtil.haveText(values[i])) {
				values[i] = defaultvalue;
			}
		}
		return values;
	}
	
	public static Date getDateParam(HttpServletRequest request
			, String paramname
			, String format
			, Date defaultvalue){
		
		// getParameter gives the first of several values, so ?d=a&d=b parses only a. Missing or
		// unparsable input is left to ParseUtil.toDate together with the default.
		return ParseUtil.toDate(request.getParameter(paramname), format, defaultvalue);
	}
	
	public static Date[] getDateParams(HttpServletRequest request
			, String paramname
			, String format
			, Date defaultvalue){
		
		String[] values = request.getParameterValues(paramname);
		if (values == null)
			return null;
		
		// Entries are converted one by one, so index i of the result matches index i of the
		// submitted values, with defaultvalue passed for each entry.
		Date[] ret = new Date[values.length];

		for (int i = 0; i < values.length; i ++) {
			ret[i] = ParseUtil.toDate(values[i], format, defaultvalue);
		}
		return ret;
	}
	
	public static Double getDoubleParam(HttpServletRequest request
			, String paramname
			, Double defaultvalue){
		
		return ParseUtil.toDouble(request.getParameter(paramname), defaultvalue);
	}
	
	public static Double[] getDoubleParams(HttpServletRequest request
			, String paramname
			, Double defaultvalue){
		
		String[] values = request.getParameterValues(paramname);
		if (values == null)
			return null;
		
		Double[] ret = new Double[values.length];

		for (int i = 0; i < values.length; i ++) {
			ret[i] = ParseUtil.toDouble(values[i], defaultvalue);
		}
		return ret;
	}
	
	public static Float getFloatParam(HttpServletRequest request
			, String paramname
			, Float defaultvalue){
		
		return ParseUtil.toFloat(request.getParameter(paramname), defaultvalue);
	}
	
	public static Float[] getFloatParams(HttpServletRequest request
			, String paramname
			, Float defaultvalue){
		
		String[] values = request.getParameterValues(paramname);
		if (values == null)
			return null;
		
		Float[] ret = new Float[values.length];

		for (int i = 0; i < values.length; i ++) {
			ret[i] = ParseUtil.toFloat(values[i], defaultvalue);
		}
		return ret;
	}
	
	public static Integer getIntParam(HttpServletRequest request
			, String paramname
			, Integer defaultvalue){
		
		return ParseUtil.toInt(request.getParameter(paramname), defaultvalue);
	}
	
	public static Integer[] getIntParams(HttpServletRequest request
			, String paramname
			, Integer defaultvalue){
		
		String[] values = request.getParameterValues(paramname);
		if (values == null)
			return null;
		
		Integer[] ret = new Integer[values.length];

		for (int i = 0; i < values.length; i ++) {
			ret[i] = ParseUtil.toInt(values[i], defaultvalue);
		}
		return ret;
	}
	
	public static Long getLongParam(HttpServletRequest request
			, String paramname
			, Long defaultvalue){
		
		return ParseUtil.toLong(request.getParameter(paramname), defaultvalue);
	}
	
	public static Long[] getLongParams(HttpServletRequest request
			, String paramname
			, Long defaultvalue){
		
		String[] values = request.getParameterValues(paramname);
		if (values == null)
			return null;
		
		Long[] ret = new Long[values.length];

		for (int i = 0; i < values.length; i ++) {
			ret[i] = ParseUtil.toLong(values[i], defaultvalue);
		}
		return ret;
	}
	
	/**
	 * Java基本类型的数据，无法表示null，所以直接使用Boolean
	 */
	public static Boolean getBooleanParam(HttpServletRequest request
			, String paramname
			, Boolean defaultvalue){
		
		return ParseUtil.toBoolean(request.getParameter(paramname), defaultvalue);
	}
	
	/**
	 * Java基本类型的数据，无法表示null，所以直接使用Boolean
	 */
	public static Boolean[] getBooleanParams(HttpServletRequest request
			, String paramname
			, Boolean defaultvalue){
		
		String[] values = request.getParameterValues(paramname);
		if (values == null)
			return null;
		
		Boolean[] ret = new Boolean[values.length];

		for (int i = 0; i < values.length; i ++) {
			ret[i] = ParseUtil.toBoolean(values[i], defaultvalue);
		}
		return ret;
	}
	
	public static String encDownloadFilename(HttpServletRequest request, String filename){
		// Only user agents containing msie get the URL-encoded UTF-8 name, and URLEncoder also
		// turns spaces into plus signs. Every other client, and any blank filename, goes through
		// StringUtil.encode with UTF-8 and URL_CHARSET.
		if (StringUtil.haveText(filename) && is(request, RequestUtil.BROWSER_MSIE)){
			try {
				return URLEncoder.encode(filename, "UTF-8");
			}
			catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so this fallback of "file."
				// plus the original extension is not reached in practice.
				return StringUtil.merge("file.", FileUtil.getFileExt(filename));
			}
		}
		return StringUtil.encode(filename, "UTF-8", RequestUtil.URL_CHARSET);
	}
	
	/**
	 * 判断客户端的User-Agent是否包含指定的浏览器标识（小写）
	 * @param request
	 * @param browser
	 * @return
	 */
	public static boolean is(HttpServletRequest request, String browser){
		
		String userAgent = request.getHeader(RequestUtil.USRE_AGENT);
		// Only the header is lowercased, so browser must already be lowercase: a header containing
		// MSIE 8.0 matches msie but would never match MSIE. A missing header gives false.
		return StringUtil.haveText(userAgent) && userAgent.toLowerCase().contains(browser);
	}
}
