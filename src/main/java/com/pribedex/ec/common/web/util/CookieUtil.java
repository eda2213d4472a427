/*
 * Reads and writes servlet cookies whose values are, by default, AES-encoded with a key from the
 * sys.cookie.password property. Every typed setValue overload turns its value into text and passes
 * it to the String setValue, which encodes it and hands the cookie to addCookie with the
 * configured path and domain. Every typed getter calls getValue with a null default and lets
 * ParseUtil apply the caller's default. A cookie must be read with the same encrypt flag it was
 * written with. Removal re-sends cookies with an empty value and max age 0.
 */
package com.pribedex.ec.common.web.util;

import com.pribedex.ec.common.util.Encrypt.AESEncryption;
import com.pribedex.ec.common.util.property.PropertyManager;
import com.pribedex.ec.common.util.string.ParseUtil;
import com.pribedex.ec.common.util.string.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CookieUtil {
	 
	 
	private CookieUtil(){
		
	};
	
	/**
	 * Path and domain are read from properties once, at class load. An empty domain means no
	 * Domain attribute is set, so the browser scopes the cookie to the exact host.
	 */
	private final static String COOKIE_SAVE_PATH = PropertyManager.getProperty("sys.cookie.path", "/");
	private final static String COOKIE_DOMAIN = PropertyManager.getProperty("sys.cookie.domain", "");
	/**
	 * These lifetimes are in seconds and default to 1800 and 600. They are only exposed through
	 * getMaxAge and getMinAge; setValue does not apply them and uses the maxAge passed in.
	 */
	private final static int maxAge = PropertyManager.getIntProp("sys.cookie.maxage", 1800);
	private final static int minAge = PropertyManager.getIntProp("sys.cookie.minage", 600);
	
	
	/**
	 * Built once in the static block and shared by all calls, so a changed password property needs
	 * a restart and stops earlier cookies from decoding to their original values.
	 */
	private final static AESEncryption aes;
	
	
	static{
		String password = PropertyManager.getProperty("sys.cookie.password"
				,"CHANGE_ME_COOKIE_PASSWORD");
		
		aes = new AESEncryption(password,"UTF-8");
	}
	
	public static int getMaxAge(){
		
		return maxAge;
	}
	
	public static int getMinAge(){
		return minAge;
	}
	
	private static void addCookie(HttpServletResponse response, Cookie cookie) {
		if (response != null && cookie != null){
			if(StringUtil.haveText(COOKIE_DOMAIN)){
				cookie.setDomain(COOKIE_DOMAIN);
			}
			// The path is always set, so cookies written here and cookies removed through
			// deleteCookie share the same scope.
			cookie.setPath(COOKIE_SAVE_PATH);
			response.addCookie(cookie);
		}
	}
	
	/**
	 * 
	 *@param response
	 *@param name
	 *@param value
	 *@param maxAge se:maxAge means the cookie will expire after maxAge se.
	 *0:the cookie will expire immediately.
	 */
	public static void setValue(HttpServletResponse response, String name,
			String value,int maxAge){
		
		setValue(response, name, value, maxAge, true);
	}
	public static void setValue(HttpServletResponse response, String name,
			String value,int maxAge,boolean encrypt){
		// A blank name is ignored silently. A null or empty value is stored as an empty string and
		// never encrypted, while any other text is AES-encoded when encrypt is true. maxAge is in
		// seconds: 0 deletes the cookie, and per the servlet API a negative value keeps it only
		// until the browser closes.
		if(!StringUtil.haveText(name)){
			return;
		}
		String _value = value;
		if(StringUtil.haveText(value)){
			if(encrypt){
				_value = aes.encode(value);
			}
		}
		else{
			_value = "";
		}
		
		Cookie cookie = new Cookie(name, _value);
		cookie.setMaxAge(maxAge);
		addCookie(response, cookie);
	}
	
	public static void setValue(HttpServletResponse response, String name,
			Integer value,int maxAge,boolean encrypt){
		// String.valueOf turns a null Integer into the text "null", which is stored like any other
		// value and not as an empty cookie.
		setValue(response, name, String.valueOf(value), maxAge, encrypt);
	}
	
	public static void setValue(HttpServletResponse response, String name,
			Integer value,int maxAge){
		
		setValue(response, name, value, maxAge,true);
	}
	public static void setValue(HttpServletResponse response, String name,
			Long value,int maxAge,boolean encrypt){
		setValue(response, name, String.valueOf(value), maxAge, encrypt);
	}
	public static void setValue(HttpServletResponse response, String name,
			Long value,int maxAge){
		
		setValue(response, name, value, maxAge, true);
	}
	
	
	public static void setValue(HttpServletResponse response, String name,
			Float value,int maxAge,boolean encrypt){
		setValue(response, name, String.valueOf(value), maxAge, encrypt);
	}
	public static void setValue(HttpServletResponse response, String name,
			Float value,int maxAge){
		
		setValue(response, name, value, maxAge,true);
	}
	
	public static void setValue(HttpServletResponse response, String name,
			Double value,int maxAge,boolean encrypt){
		setValue(response, name, String.valueOf(value), maxAge, encrypt);
	}
	public static void setValue(HttpServletResponse response, String name,
			Double value,int maxAge){
		setValue(response, name, value, maxAge,true);
	}
	
	public static void setValue(HttpServletResponse response, String name,
			Boolean value,int maxAge,boolean encrypt){
		setValue(response, name, String.valueOf(value), maxAge, encrypt);
	}
	public static void setValue(HttpServletResponse response, String name,
			Boolean value,int maxAge){
		setValue(response, name, value, maxAge,true);
	}
	
	
	public static void setValue(HttpServletResponse response, String name,
			Date value,String format,int maxAge,boolean encrypt){
		String strValue ;

		// A bad pattern or a null date makes formatting throw. The exception is caught and leaves
		// strValue null, so the cookie is written with an empty value.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			strValue = sdf.format(value);
		} catch (Exception e) {
			strValue = null;
		}
		setValue(response, name, strValue, maxAge, encrypt);
		
	}
	public static void setValue(HttpServletResponse response, String name,
			Date value,String format,int maxAge){
		setValue(response, name, value, format, maxAge,true);
	}
	
	public static String getValue(HttpServletRequest request, String name,
			 String defaultValue){
		return getValue(request, name, defaultValue,true);
		
	}
	
	public static String getValue(HttpServletRequest request, String name,
			 String defaultvalue,boolean encrypt){
		// Returns the first cookie of that name that has text. A same-named cookie with an empty
		// value is skipped and the search continues; if nothing matches, the default is returned
		// without decoding.
		if (!StringUtil.haveText(name)){
			return defaultvalue;
		}
		Cookie[] cookies = request.getCookies();
		if  (cookies == null){
			return defaultvalue;
		}
		
		for (Cookie cookie : cookies) {
			if (cookie != null) {
				if (name.equals(cookie.getName())) {
					String value = cookie.getValue();
					if (StringUtil.haveText(value)) {
						if(encrypt){
							value = aes.decode(value);
						}
						return value;
					}
				}
			}
		}
		
		return defaultvalue;
	}
	
	public static Integer getIntValue(HttpServletRequest request, String name,
			Integer defaultValue,boolean encrypt){
		// Passing null as the inner default lets ParseUtil.toInt see a missing cookie as null and
		// apply the caller's default itself.
		return ParseUtil.toInt(getValue(request, name, null,encrypt), defaultValue);
	}
	
	public static Integer getIntValue(HttpServletRequest request, String name,
			Integer defaultValue){
		return getIntValue(request, name, defaultValue,true);
	}
	
	public static Long getLongValue(HttpServletRequest request, String name,
			Long defaultValue,boolean encrypt){		
		return ParseUtil.toLong(getValue(request, name, null,encrypt), defaultValue);
	}
	
	public static Long getLongValue(HttpServletRequest request, String name,
			Long defaultValue){		
		return getLongValue(request, name, defaultValue,true);
	}
	
	public static Float getFloatValue(HttpServletRequest request, String name,
			Float defaultValue,boolean encrypt){		
		return ParseUtil.toFloat(getValue(request, name, null,encrypt), defaultValue);
	}
	
	public static Float getFloatValue(HttpServletRequest request, String name,
			Float defaultValue){		
		return getFloatValue(request, name, defaultValue,true);
	}
	
	public static Double getDoubleValue(HttpServletRequest request, String name,
			Double defaultValue,boolean encrypt){		
		return ParseUtil.toDouble(getValue(request, name, null,encrypt), defaultValue);
	}
	
	public static Double getDoubleValue(HttpServletRequest request, String name,
			Double defaultValue){
		return getDoubleValue(request, name, defaultValue,true);
	}
	
	public static Boolean getBooleanValue(HttpServletRequest request, String name,
			Boolean defaultValue,boolean encrypt){
		return ParseUtil.toBoolean(getValue(request, name, null,encrypt), defaultValue);
	}
	public static Boolean getBooleanValue(HttpServletRequest request, String name,
			Boolean defaultValue){
		return getBooleanValue(request, name, defaultValue,true);
	}
	
	public static Date getDateValue(HttpServletRequest request, String name,
			String format,Date defaultValue,boolean encrypt){
		return ParseUtil.toDate(getValue(request, name, null,encrypt),format, defaultValue);
	}
	
	public static Date getDateValue(HttpServletRequest request, String name,
			String format,Date defaultValue){
		
		return getDateValue(request, name, format,defaultValue,true);
	}
	private static void deleteCookie(HttpServletResponse response, Cookie cookie) {
		if (response != null && cookie != null) {
			// The browser drops a cookie only when name, path and domain all match, so this relies
			// on addCookie setting the same configured path and domain used when the cookie was
			// written.
			cookie.setValue("");
			cookie.setMaxAge(0);
			addCookie(response, cookie);
		}
	}
	public static void remove(HttpServletResponse response, String name) {
		Cookie cookie = new Cookie(name, "");
		deleteCookie(response, cookie);
	}
	public static void removeAll(HttpServletRequest request,
			HttpServletResponse response) {
		Cookie[] cookies = request.getCookies();
		if(cookies == null){
			return;
		}
		// Cookies from the request carry only a name and value, so each is re-sent under the
		// configured path and domain. Cookies the browser holds under another path or domain stay
		// in place.
		for (Cookie cookie : cookies) {
			deleteCookie(response, cookie);
		}
	}
}
