/*
 * Helpers that set caching headers and write text, JSON or file bodies to a servlet response.
 * respondFile first sets download headers through setResponseFile and then copies the stream with
 * respondStream. The text and JSON writers set a UTF-8 content type and share writeTxt. The
 * writers close the response's writer or output stream after writing, so nothing can follow.
 */
package com.pribedex.ec.common.web.util;

import com.pribedex.ec.common.util.string.JsonUtil;
import com.pribedex.ec.common.util.string.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletResponse;

public class ResponseUtil {
	private ResponseUtil(){
		
	}
	
	public static void setNocache(HttpServletResponse response){
		response.setHeader("Cache-Control", "no-cache, no-store, must-revalidate");
		// Expires 0 is the epoch, a date already past. Together with the two headers it keeps
		// HTTP/1.0 and 1.1 caches from storing the page.
		response.setDateHeader("Expires", 0);
		response.setHeader("Pragma", "No-cache");
	}
	
	public static void setCache(HttpServletResponse response, int cacheSecond){
		
		// Zero or negative seconds fall back to no-cache. The multiplication uses 1000L so large
		// values stay in long range; 3,000,000 seconds times 1000 would overflow an int.
		if (cacheSecond <= 0){
			setNocache(response);
			return;
		}
	    response.setHeader("Cache-Control", StringUtil.merge("max-age="
	    		, String.valueOf(cacheSecond)
	    		, ", public"));
	    response.setDateHeader("Expires", System.currentTimeMillis() + cacheSecond * 1000L);
	}
	
	public static void setCache(HttpServletResponse response){
		
		// Five days: 60*60*24*5 = 432000 seconds.
		setCache(response, 60 * 60 * 24 * 5);
	}
	
	/**
	 * Writes txt to the response and closes the writer; empty text writes nothing
	 * @param response
	 * @param txt
	 * @throws IOException 
	 */
	private static void writeTxt(HttpServletResponse response
			, String txt) throws IOException{
		
		// Blank text writes nothing and leaves the writer open, so respondJson with an object that
		// serializes to empty text sends only the content type.
		if (StringUtil.haveText(txt)) {

			PrintWriter out = response.getWriter();
			out.write(txt);
			out.close();
		}
	}
	
	/**
	 * Returns txt to the client as UTF-8 HTML
	 * @param response
	 * @param txt
	 * @throws IOException 
	 */
	public static void respondText(HttpServletResponse response
			, String txt) throws IOException {
		
	    response.setContentType("text/html;charset=utf-8");
	    writeTxt(response, txt);
	}
	
	/**
	 * Returns obj to the client serialized as UTF-8 JSON
	 * @param response
	 * @param obj
	 * @throws IOException 
	 */
	public static void respondJson(HttpServletResponse response
			, Object obj) throws IOException {
		
	    response.setContentType("text/json;charset=utf-8");
	    writeTxt(response, JsonUtil.toJson(obj));
	}
	
	public static void setResponseFile(HttpServletResponse response
			, String filename, String fileSize){
		
		response.setContentType("application/octet-stream");
		if (StringUtil.haveText(filename)) {
			response.setHeader("Content-disposition"
					, StringUtil.merge("attachment;filename=\""
							, headerFilename(filename), "\""));
		}
		// Content-Length is copied as given, so fileSize must be the exact byte count. An empty
		// size or "0" leaves the header out.
		if (StringUtil.haveText(fileSize)&&!"0".equals(fileSize)) {
			response.setHeader("Content-Length", fileSize);
		}
	}
	
	private static String headerFilename(String name) {
		StringBuilder sb = new StringBuilder(name.length());
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (c < 0x20 || c == 0x7f || c == '"' || c == '\\') {
				continue;
			}
			sb.append(c);
		}
		return sb.toString();
	}
	
	public static void respondFile(HttpServletResponse response
			, InputStream io, String filename, String fileSize) throws IOException{
		
		setResponseFile(response, filename, fileSize);
		respondStream(response, io);
	}
	
	public static void respondStream(HttpServletResponse response
			, InputStream io) throws IOException{
		
		if (io != null) {
			OutputStream out = response.getOutputStream();
			// Copy the input stream to the response output stream
			byte[] buffer = new byte[8096]; 
			int len;
			// Copies in 8096-byte chunks until read returns -1. The output stream is closed here
			// but the input stream is not, so closing io is left to the caller.
			while((len = io.read(buffer)) != -1){
				out.write(buffer,0,len);
			}
			out.close();
		}
	}
}
