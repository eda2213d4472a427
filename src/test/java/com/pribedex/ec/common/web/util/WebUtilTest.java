/*
 * Tests the static helpers CookieUtil, RequestUtil and ResponseUtil against Spring mock requests
 * and responses. The cookie tests write cookies to the response and copy them into a request to
 * read them back, so encoding and decoding are checked together. The parameter tests show one rule
 * across all types: a missing or unparseable value yields the caller's default. The array readers
 * apply that rule element by element and return null for an absent name. The response tests cover
 * cache headers and text, JSON and file bodies.
 */
package com.pribedex.ec.common.web.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import javax.servlet.http.Cookie;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class WebUtilTest {

	private MockHttpServletRequest request = new MockHttpServletRequest();
	private MockHttpServletResponse response = new MockHttpServletResponse();

	@Test
	public void cookieValuesComeBackDecoded() throws Exception {
		Date day = new SimpleDateFormat("yyyy-MM-dd").parse("2020-02-29");
		// By default the value is encoded, so the stored cookie text differs from the input, and
		// path / and the given max age are set.
		CookieUtil.setValue(response, "name", "张三", 100);
		CookieUtil.setValue(response, "day", day, "yyyy-MM-dd", 100);
		// The trailing false turns encoding off, so the raw text is stored.
		CookieUtil.setValue(response, "plain", "text", 100, false);
		Cookie name = response.getCookie("name");
		assertNotEquals("张三", name.getValue());
		assertEquals("/", name.getPath());
		assertEquals(100, name.getMaxAge());
		assertEquals("text", response.getCookie("plain").getValue());

		// The response's cookies are copied into the request so the getters decode exactly what
		// the setters wrote.
		request.setCookies(response.getCookies());
		assertEquals("张三", CookieUtil.getValue(request, "name", null));
		assertEquals(day, CookieUtil.getDateValue(request, "day", "yyyy-MM-dd", null));
		// A cookie written raw must also be read with false.
		assertEquals("text", CookieUtil.getValue(request, "plain", null, false));
	}

	@Test
	public void missingOrUndecodableCookiesGiveTheDefault() {
		// forged holds text that setValue never produced, so decoding fails, and empty has no
		// value at all; both must give the default.
		request.setCookies(new Cookie("forged", "0011"), new Cookie("empty", ""));
		assertEquals("d", CookieUtil.getValue(request, "missing", "d"));
		assertEquals("d", CookieUtil.getValue(request, "empty", "d"));
		assertEquals(Integer.valueOf(7), CookieUtil.getIntValue(request, "forged", 7));
		// A request with no cookies at all also gives the boolean default.
		assertEquals(Boolean.TRUE, CookieUtil.getBooleanValue(new MockHttpServletRequest(), "forged", true));
	}

	@Test
	public void removeSendsTheCookiesBackEmpty() {
		request.setCookies(new Cookie("a", "1"), new Cookie("b", "2"));
		// remove targets a name the request never sent, while removeAll covers every cookie in the
		// request.
		CookieUtil.remove(response, "c");
		CookieUtil.removeAll(request, response);
		for (String name : new String[] { "a", "b", "c" }) {
			Cookie cookie = response.getCookie(name);
			// Each removal is sent back with an empty value, max age 0 and path /.
			assertEquals("", cookie.getValue());
			assertEquals(0, cookie.getMaxAge());
			assertEquals("/", cookie.getPath());
		}
	}

	@Test
	public void requestParamsFallBackToTheirDefaults() throws Exception {
		request.addParameter("i", "3");
		request.addParameter("bad", "x");
		request.addParameter("list", "1", "", "y");
		request.addParameter("d", "2020-01-02");
		// getParam returns the raw string even where the typed readers reject it.
		assertEquals("x", RequestUtil.getParam(request, "bad", "d"));
		assertEquals("d", RequestUtil.getParam(request, "none", "d"));
		assertEquals(Integer.valueOf(3), RequestUtil.getIntParam(request, "i", 0));
		// x does not parse as a long, so 9 is returned.
		assertEquals(Long.valueOf(9), RequestUtil.getLongParam(request, "bad", 9L));
		assertEquals(Double.valueOf(3), RequestUtil.getDoubleParam(request, "i", 0d));
		assertEquals(Float.valueOf(1), RequestUtil.getFloatParam(request, "none", 1f));
		// Because the default true is returned for x, only recognised values are parsed as
		// booleans.
		assertEquals(Boolean.TRUE, RequestUtil.getBooleanParam(request, "bad", true));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2020-01-02"), RequestUtil.getDateParam(request, "d", "yyyy-MM-dd", null));
		assertNull(RequestUtil.getDateParam(request, "bad", "yyyy-MM-dd", null));
		// list is "1", "" and "y", so only the first parses and the other two take the default -1.
		assertArrayEquals(new Integer[] { 1, -1, -1 }, RequestUtil.getIntParams(request, "list", -1));
		assertArrayEquals(new Long[] { 1L, 0L, 0L }, RequestUtil.getLongParams(request, "list", 0L));
		assertArrayEquals(new Double[] { 1d, 0d, 0d }, RequestUtil.getDoubleParams(request, "list", 0d));
		assertArrayEquals(new Float[] { 1f, 0f, 0f }, RequestUtil.getFloatParams(request, "list", 0f));
		// All three come back false, so "1" is not read as true.
		assertArrayEquals(new Boolean[] { false, false, false }, RequestUtil.getBooleanParams(request, "list", false));
		assertArrayEquals(new Date[] { null, null, null }, RequestUtil.getDateParams(request, "list", "yyyy-MM-dd", null));
		// A missing name gives null, not an empty array.
		assertNull(RequestUtil.getIntParams(request, "none", 0));
		// getParams replaces only the empty string with the default and keeps y.
		assertArrayEquals(new String[] { "1", "0", "y" }, RequestUtil.getParams(request, "list", "0"));
	}

	@Test
	public void downloadFilenameFollowsTheBrowser() throws Exception {
		request.addHeader("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0)");
		assertTrue(RequestUtil.is(request, RequestUtil.BROWSER_MSIE));
		// For MSIE the name is URL-encoded as UTF-8, with the space turned into +.
		assertEquals("%E6%8A%A5%E8%A1%A8+1.xls", RequestUtil.encDownloadFilename(request, "报表 1.xls"));
		MockHttpServletRequest firefox = new MockHttpServletRequest();
		firefox.addHeader("User-Agent", "Firefox");
		assertFalse(RequestUtil.is(firefox, RequestUtil.BROWSER_MSIE));
		// Other browsers get the UTF-8 bytes reread as ISO-8859-1 characters, so each header
		// character carries one raw byte.
		assertEquals(new String("报表.xls".getBytes("UTF-8"), "ISO-8859-1"), RequestUtil.encDownloadFilename(firefox, "报表.xls"));
	}

	@Test
	public void cacheHeaders() {
		// A positive number of seconds gives a public max-age and an Expires date in the future.
		ResponseUtil.setCache(response, 60);
		assertEquals("max-age=60, public", response.getHeader("Cache-Control"));
		assertTrue(response.getDateHeader("Expires") > System.currentTimeMillis());
		MockHttpServletResponse off = new MockHttpServletResponse();
		ResponseUtil.setCache(off, 0);
		assertEquals("no-cache, no-store, must-revalidate", off.getHeader("Cache-Control"));
		assertEquals("No-cache", off.getHeader("Pragma"));
		assertEquals(0, off.getDateHeader("Expires"));
	}

	@Test
	public void respondTextJsonAndFile() throws Exception {
		// Empty text sets the content type but writes nothing, so the response stays uncommitted.
		ResponseUtil.respondText(response, "");
		assertEquals("text/html;charset=utf-8", response.getContentType());
		assertFalse(response.isCommitted());
		ResponseUtil.respondText(response, "<p>好</p>");
		assertEquals("<p>好</p>", response.getContentAsString());

		MockHttpServletResponse json = new MockHttpServletResponse();
		ResponseUtil.respondJson(json, Collections.singletonMap("a", 1));
		assertEquals("text/json;charset=utf-8", json.getContentType());
		assertEquals("{\"a\":1}", json.getContentAsString());

		MockHttpServletResponse file = new MockHttpServletResponse();
		// The double quote is expected to be removed from the name inside the quoted header value,
		// and the given length "3" is sent as Content-Length.
		ResponseUtil.respondFile(file, new ByteArrayInputStream("abc".getBytes()), "a\"b.txt", "3");
		assertEquals("application/octet-stream", file.getContentType());
		assertEquals("attachment;filename=\"ab.txt\"", file.getHeader("Content-disposition"));
		assertEquals("3", file.getHeader("Content-Length"));
		assertEquals("abc", file.getContentAsString());
		MockHttpServletResponse empty = new MockHttpServletResponse();
		// With a length of "0", no Content-Length header is set.
		ResponseUtil.respondFile(empty, new ByteArrayInputStream(new byte[0]), "e.txt", "0");
		assertNull(empty.getHeader("Content-Length"));
	}
}
