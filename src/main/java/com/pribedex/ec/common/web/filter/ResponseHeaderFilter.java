/*
 * Adds fixed HTTP response headers to every request that passes through the filter. init turns
 * each filter init parameter into a header name and its value, stored in two parallel arrays at
 * the same index. doFilter writes these onto HTTP responses before passing the request down the
 * chain, and destroy clears both arrays.
 */
package com.pribedex.ec.common.web.filter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

public class ResponseHeaderFilter implements Filter {
	
	private String[] headers;
	private String[] values;

	public void init(FilterConfig conf) throws ServletException {
		Enumeration e = conf.getInitParameterNames();
		List<String> params = new ArrayList<String>();
		while (e.hasMoreElements())
			params.add(e.nextElement().toString());
		
		// With no init parameters both arrays stay null, and doFilter then sets no headers.
		if (params.size() > 0) {
			headers = params.toArray(new String[params.size()]);
			values = new String[params.size()];
			for (int i = 0; i < params.size(); i++)
				values[i] = conf.getInitParameter(params.get(i));
		}

	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		
		if (response instanceof HttpServletResponse) {
			if (headers != null) {
				for (int i = 0; i < headers.length; i++) 
				    ((HttpServletResponse) response).setHeader(headers[i],values[i]);
			}
		}
		chain.doFilter(request, response);
	}

	public void destroy() {
		headers = null;
		values = null;
	}
}
