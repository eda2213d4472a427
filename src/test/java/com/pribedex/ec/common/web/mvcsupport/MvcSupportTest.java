/*
 * Tests the MVC support layer in two front ends: a Spring MVC BaseController, and a Struts
 * BaseAction run by InitStrutsActionServlet. Both pass service an MvcPlugin that wraps the request
 * and response. The key that service returns then picks the page, through the view map in Spring
 * or the forward config in Struts. describe flattens an uploaded MvcFile into
 * name|type|size|content so one string shows what service saw. initServlet loads Struts configs
 * from src/test/resources/webapp and keeps the servlet in a field that the request tests reuse.
 */
package com.pribedex.ec.common.web.mvcsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.apache.struts.Globals;
import org.apache.struts.config.ModuleConfig;
import org.junit.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.mock.web.MockMultipartHttpServletRequest;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.springframework.util.StreamUtils;

import com.pribedex.ec.common.web.mvcsupport.springmvc.BaseController;
import com.pribedex.ec.common.web.mvcsupport.springmvc.SimpleController;
import com.pribedex.ec.common.web.mvcsupport.struts.BaseAction;
import com.pribedex.ec.common.web.mvcsupport.struts.InitStrutsActionServlet;

public class MvcSupportTest {

	private MockHttpServletResponse response = new MockHttpServletResponse();

	private InitStrutsActionServlet servlet;

	/** What service saw of the uploaded file. */
	private static String describe(MvcFile file) {
		try {
			// The type is expected to be the file extension (a.txt gives txt) and the size the
			// byte count, and the content is read as UTF-8.
			return file.getName() + "|" + file.getType() + "|" + file.getSize() + "|"
					+ StreamUtils.copyToString(file.getStream(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// The checked exception is wrapped because describe is called from service overrides
			// that declare none.
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void controllerServesThroughThePlugin() throws Exception {
		MockMultipartHttpServletRequest request = new MockMultipartHttpServletRequest();
		request.addParameter("n", "5");
		// flags has two values, "true" and an empty one, and the empty one should fall back to the
		// default false.
		request.addParameter("flags", "true", "");
		request.addFile(new MockMultipartFile("upload", "a.txt", "text/plain", "hi".getBytes()));
		BaseController controller = new BaseController() {
			public String service(MvcPlugin plugin) {
				// n is 5 and missing falls back to 1, so sum is expected to be 6.
				plugin.setReqAtt("sum", plugin.getIntParam("n", 0) + plugin.getIntParam("missing", 1));
				plugin.setReqAtt("flags", plugin.getBooleanParams("flags", false));
				// No user parameter is sent, so the default guest is stored in the session.
				plugin.setSesAtt("user", plugin.getParam("user", "guest"));
				plugin.setCookie("visits", 42);
				plugin.setReqAtt("file", describe(plugin.getFile()));
				return "ok";
			}
		};
		controller.setView(Collections.singletonMap("ok", "/ok.jsp"));

		assertEquals("/ok.jsp", controller.handleRequest(request, response).getViewName());
		assertEquals(6, request.getAttribute("sum"));
		assertEquals(Boolean.FALSE, ((Boolean[]) request.getAttribute("flags"))[1]);
		assertEquals("guest", request.getSession().getAttribute("user"));
		assertEquals("a.txt|txt|2|hi", request.getAttribute("file"));
		MockHttpServletRequest next = new MockHttpServletRequest();
		// The cookie set on the response is copied into a new request, which checks that it reads
		// back as the Integer 42.
		next.setCookies(response.getCookie("visits"));
		assertEquals(Integer.valueOf(42), new MvcPlugin(next, response).getIntCookie("visits", 0));
	}

	@Test
	public void viewKeyIsMappedOnlyWithAKeyAndAMap() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		MvcSupport support = new MvcSupport();
		// Without a view map, handleRequest returns null.
		assertNull(support.handleRequest(request, response));
		support.setView(Collections.singletonMap("view", "/view.jsp"));
		// Once a map is set, plain MvcSupport is expected to resolve the key view.
		assertEquals("/view.jsp", support.handleRequest(request, response).getViewName());
		BaseController silent = new BaseController() {
			public String service(MvcPlugin plugin) {
				return null;
			}
		};
		silent.setView(Collections.singletonMap("view", "/view.jsp"));
		// When service returns null, no view is produced even though the map has an entry.
		assertNull(silent.handleRequest(request, response));
	}

	/** The action of the test's Struts config whose form bean is an UploadForm. */
	public static class UploadAction extends BaseAction {
		public String service(MvcPlugin plugin) {
			plugin.setReqAtt("file", plugin.getFile() == null ? "none" : describe(plugin.getFile()));
			return plugin.getParam("to", "view");
		}
	}

	@Test
	public void actionServesThroughThePluginWithTheUpload() throws Exception {
		initServlet("sturtsconfigdir", "/WEB-INF/struts/");
		MockHttpServletRequest request = new MockHttpServletRequest(servlet.getServletContext(), "POST", "/a.do");
		request.setServletPath("/a.do");
		request.setContentType("multipart/form-data; boundary=b");
		// The multipart body is built by hand with boundary b and carries one file part, b.csv,
		// whose content x,y is 3 bytes.
		request.setContent("--b\r\nContent-Disposition: form-data; name=\"upload\"; filename=\"b.csv\"\r\n\r\nx,y\r\n--b--\r\n".getBytes());
		servlet.service(request, response);
		// Without a to parameter, service returns view, and the config forwards that to /a.jsp.
		assertEquals("/a.jsp", response.getForwardedUrl());
		assertEquals("b.csv|csv|3|x,y", request.getAttribute("file"));

		request = new MockHttpServletRequest(servlet.getServletContext(), "GET", "/a.do");
		request.setServletPath("/a.do");
		// nowhere matches no forward, so nothing is forwarded, and a non-multipart GET leaves
		// getFile null.
		request.addParameter("to", "nowhere");
		response = new MockHttpServletResponse();
		servlet.service(request, response);
		assertNull(response.getForwardedUrl());
		assertEquals("none", request.getAttribute("file"));
	}

	private ModuleConfig initServlet(String param, String value) throws Exception {
		// The context is rooted at the test webapp folder and reads resources from the file
		// system.
		MockServletContext context = new MockServletContext("src/test/resources/webapp", new FileSystemResourceLoader());
		MockServletConfig config = new MockServletConfig(context, "action");
		config.addInitParameter(param, value);
		servlet = new InitStrutsActionServlet();
		servlet.init(config);
		// Struts stores the module config in the context under Globals.MODULE_KEY, which lets the
		// tests inspect the loaded actions.
		return (ModuleConfig) context.getAttribute(Globals.MODULE_KEY);
	}

	@Test
	public void strutsServletReadsEveryConfigOfItsFolder() throws Exception {
		ModuleConfig module = initServlet("sturtsconfigdir", "/WEB-INF/struts/");
		assertEquals("/a.jsp", module.findActionConfig("/a").findForwardConfig("view").getPath());
		assertEquals("/b.jsp", module.findActionConfig("/b").findForwardConfig("view").getPath());

		// When the config parameter names a single file, only that file's actions are loaded, so
		// /a exists and /b does not.
		module = initServlet("config", "/WEB-INF/struts/a.xml");
		assertNotNull(module.findActionConfig("/a"));
		assertNull(module.findActionConfig("/b"));
	}
}
