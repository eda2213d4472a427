/*
 * Wraps one request and response pair so controller code can read parameters, request and session
 * attributes and cookies, write text, JSON or files, and forward or redirect without touching the
 * servlet API directly. Almost every method hands the held request or response to RequestUtil,
 * CookieUtil or ResponseUtil, or calls the servlet object itself. An uploaded file is attached by
 * the calling controller through setFile before its service method runs. One instance serves a
 * single request, since both servlet objects are fixed in the constructor.
 */
package com.pribedex.ec.common.web.mvcsupport;

import com.pribedex.ec.common.util.string.StringUtil;
import com.pribedex.ec.common.web.util.CookieUtil;
import com.pribedex.ec.common.web.util.RequestUtil;
import com.pribedex.ec.common.web.util.ResponseUtil;

import java.io.IOException;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Mvc插件
 * 
 * Controller的方法，可通过以下方法操作HTTP请求和响应<br>
 * 1，读请求参数<br>
 * 2，请求和会话中设置参数，以及读取会话参数<br>
 * 3，读写Cookie<br>
 * 4，上传文件<br>
 * 5，输出字符串或文件到浏览器<br>
 * 6，Servlet的forward和redirect跳转<br>
 * 
 */
public class MvcPlugin {
	
	//HTTP请求
	private HttpServletRequest request;
	
	//HTTP响应
	private HttpServletResponse response;

	//构造方法中初始化HTTP请求和响应
	public MvcPlugin(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;
	}

	//获取请求和响应
	public HttpServletRequest getRequest() {
		return request;
	}
	public HttpServletResponse getResponse() {
		return response;
	}
	
	//读请求参数******start******
	public String getParam(String paramname, String defaultvalue) {
		// Each parameter getter passes the held request, the parameter name and the caller's
		// default to RequestUtil; the plural forms return arrays.
		return RequestUtil.getParam(request, paramname, defaultvalue);
	}
	public String[] getParams(String paramname, String defaultvalue) {
		return RequestUtil.getParams(request, paramname, defaultvalue);
	}	
	public Date getDateParam(String paramname, String format, Date defaultvalue) {
		return RequestUtil.getDateParam(request, paramname, format, defaultvalue);
	}
	public Date[] getDateParams(String paramname, String format, Date defaultvalue) {
		return RequestUtil.getDateParams(request, paramname, format, defaultvalue);
	}
	public Float getFloatParam(String paramname, Float defaultvalue) {
		return RequestUtil.getFloatParam(request, paramname, defaultvalue);
	}
	public Float[] getFloatParams(String paramname, Float defaultvalue) {
		return RequestUtil.getFloatParams(request, paramname, defaultvalue);
	}
	public Double getDoubleParam(String paramname, Double defaultvalue) {
		return RequestUtil.getDoubleParam(request, paramname, defaultvalue);
	}
	public Double[] getDoubleParams(String paramname, Double defaultvalue) {
		return RequestUtil.getDoubleParams(request, paramname, defaultvalue);
	}
	public Integer getIntParam(String paramname, Integer defaultvalue) {
		return RequestUtil.getIntParam(request, paramname, defaultvalue);
	}
	public Integer[] getIntParams(String paramname, Integer defaultvalue) {
		return RequestUtil.getIntParams(request, paramname, defaultvalue);
	}
	public Long getLongParam(String paramname, Long defaultvalue) {
		return RequestUtil.getLongParam(request, paramname, defaultvalue);
	}
	public Long[] getLongParams(String paramname, Long defaultvalue) {
		return RequestUtil.getLongParams(request, paramname, defaultvalue);
	}
	public Boolean getBooleanParam(String paramname, Boolean defaultvalue) {
		return RequestUtil.getBooleanParam(request, paramname, defaultvalue);
	}	
	public Boolean[] getBooleanParams(String paramname, Boolean defaultvalue) {
		return RequestUtil.getBooleanParams(request, paramname, defaultvalue);
	}
	//读请求参数******end******
	
	//请求和会话中设置参数，以及读取会话参数******start******
	public void setReqAtt(String name, Object value) {
		request.setAttribute(name, value);
	}
	public void setSesAtt(String name, Object value) {
		// getSession() with no argument creates a session when none exists yet, so setting or even
		// reading a session attribute can start one.
		request.getSession().setAttribute(name, value);
	}
	public Object getReqAtt(String name) {
		return request.getAttribute(name);
	}
	public Object getSesAtt(String name) {
		return request.getSession().getAttribute(name);
	}
	//请求和会话中设置参数，以及读取会话参数******end******
	
	// 读写Cookie******start******
	public final static int COOKIE_MAX_AGE = CookieUtil.getMaxAge();
	/**
	 * COOKIE_MAX_AGE is taken from CookieUtil once, when the class loads, and every setter below
	 * uses it as the cookie lifetime.
	 */
	public void setCookie(String name, String value) {
		
		// A value that StringUtil.haveText rejects removes the cookie instead of storing it; the
		// typed overloads below remove it for null in the same way.
		if (StringUtil.haveText(value)) {
			
			CookieUtil.setValue(response, name, value, COOKIE_MAX_AGE);
		} else {
			
			CookieUtil.remove(response, name);
		}
	}
	public String getCookie(String name, String defaultValue) {
		
		return CookieUtil.getValue(request, name, defaultValue);
	}
	public void setCookie(String name, Integer value) {
		
		if (value != null) {
		
			CookieUtil.setValue(response, name, value, COOKIE_MAX_AGE);
		} else {
			
			CookieUtil.remove(response, name);
		}
	}
	public Integer getIntCookie(String name, Integer defaultValue) {
		
		return CookieUtil.getIntValue(request, name, defaultValue);
	}
	public void setCookie(String name, Long value) {
		
		if (value != null) {
		
			CookieUtil.setValue(response, name, value, COOKIE_MAX_AGE);
		} else {
			
			CookieUtil.remove(response, name);
		}
	}
	public Long getLongCookie(String name, Long defaultValue) {
		
		return CookieUtil.getLongValue(request, name, defaultValue);
	}
	public void setCookie(String name, Float value) {
		
		if (value != null) {
		
			CookieUtil.setValue(response, name, value, COOKIE_MAX_AGE);
		} else {
			
			CookieUtil.remove(response, name);
		}
	}
	public Float getFloatCookie(String name, Float defaultValue) {
		
		return CookieUtil.getFloatValue(request, name, defaultValue);
	}
	public void setCookie(String name, Double value) {
		
		if (value != null) {
		
			CookieUtil.setValue(response, name, value, COOKIE_MAX_AGE);
		} else {
			
			CookieUtil.remove(response, name);
		}
	}
	public Double getDoubleCookie(String name, Double defaultValue) {
		
		return CookieUtil.getDoubleValue(request, name, defaultValue);
	}
	public void setCookie(String name, Boolean value) {
		
		if (value != null) {
		
			CookieUtil.setValue(response, name, value, COOKIE_MAX_AGE);
		} else {
			
			CookieUtil.remove(response, name);
		}
	}
	public Boolean getBooleanCookie(String name, Boolean defaultValue) {
		
		return CookieUtil.getBooleanValue(request, name, defaultValue);
	}
	public void setCookie(String name, Date value, String format) {
		
		if (value != null) {
		
			// The format goes to CookieUtil along with the date, so getDateCookie needs the same
			// format string to read the value back.
			CookieUtil.setValue(response, name, value, format, COOKIE_MAX_AGE);
		} else {
			
			CookieUtil.remove(response, name);
		}
	}
	public Date getDateCookie(String name, String format, Date defaultValue) {
		
		return CookieUtil.getDateValue(request, name, format, defaultValue);
	}
	// 读写Cookie******end******
	
    //输出字符串或文件到浏览器******start******
	public void write(String content) {
		
		try {
			
			ResponseUtil.respondText(response, content);
		} catch (IOException e) {
			
			
		}
	}
	/**
	 * obj is passed on unconverted; turning it into JSON is left to ResponseUtil.respondJson.
	 */
	public void writeJson(Object obj) {
		
		try {
			
			ResponseUtil.respondJson(response, obj);
		} catch (IOException e) {
			
			
		}
	}
	//上传文件对象******start******
	private MvcFile file = null;
	/**
	 * Holds the upload the controller base classes attach before service runs; stays null when the
	 * request carried no file.
	 */
	public MvcFile getFile() {
		return file;
	}
	public void setFile(MvcFile file) {
		this.file = file;
	}
	public void writeFile(MvcFile file) {
		
		// With no file, an empty text response is written instead of a download.
		if (file == null) {
			
			write("");
			return;
		}
		try {
			
			// The size is passed as text, so 2048 bytes becomes "2048", together with the stream
			// and the file name.
			ResponseUtil.respondFile(response, file.getStream(), file.getName(), String.valueOf(file.getSize()));
		} catch (IOException e) {
			
			
		}
	}
	//输出字符串或文件到浏览器******end******
	
	//forward和redirect跳转******start******
	public void forward(String url) {
		
		try {
			
			// The dispatcher resolves url within this application, and the servlet API refuses a
			// forward once the response is committed, so nothing should be written before calling
			// forward.
			request.getRequestDispatcher(url).forward(request, response);
		} catch (Exception e) {
			
			
		}
	}

	public void redirect(String url) {
		
		try {
			
			// The context path is put in front of url through StringUtil.merge, so callers pass an
			// application-relative path such as "/login.do".
			response.sendRedirect(StringUtil.merge(request.getContextPath(), url));
		} catch (IOException e) {
			
			
		}
	}
	//forward和redirect跳转******end******
}
