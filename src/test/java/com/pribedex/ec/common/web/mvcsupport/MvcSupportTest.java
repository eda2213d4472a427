package com.pribedex.ec.common.web.mvcsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.config.ModuleConfig;
import org.apache.struts.upload.FormFile;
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
import com.pribedex.ec.common.web.mvcsupport.struts.UploadForm;

public class MvcSupportTest {

	private MockHttpServletResponse response = new MockHttpServletResponse();

	/** What service saw of the uploaded file. */
	private static String describe(MvcFile file) {
		try {
			return file.getName() + "|" + file.getType() + "|" + file.getSize() + "|"
					+ StreamUtils.copyToString(file.getStream(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void controllerServesThroughThePlugin() throws Exception {
		MockMultipartHttpServletRequest request = new MockMultipartHttpServletRequest();
		request.addParameter("n", "5");
		request.addParameter("flags", "true", "");
		request.addFile(new MockMultipartFile("upload", "a.txt", "text/plain", "hi".getBytes()));
		BaseController controller = new BaseController() {
			public String service(MvcPlugin plugin) {
				plugin.setReqAtt("sum", plugin.getIntParam("n", 0) + plugin.getIntParam("missing", 1));
				plugin.setReqAtt("flags", plugin.getBooleanParams("flags", false));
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
		next.setCookies(response.getCookie("visits"));
		assertEquals(Integer.valueOf(42), new MvcPlugin(next, response).getIntCookie("visits", 0));
	}

	@Test
	public void viewKeyIsMappedOnlyWithAKeyAndAMap() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		MvcSupport support = new MvcSupport();
		assertNull(support.handleRequest(request, response));
		support.setView(Collections.singletonMap("view", "/view.jsp"));
		assertEquals("/view.jsp", support.handleRequest(request, response).getViewName());
		BaseController silent = new BaseController() {
			public String service(MvcPlugin plugin) {
				return null;
			}
		};
		silent.setView(Collections.singletonMap("view", "/view.jsp"));
		assertNull(silent.handleRequest(request, response));
	}

	@Test
	public void actionServesThroughThePluginWithTheUpload() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		ActionMapping mapping = (ActionMapping) initServlet("sturtsconfigdir", "/WEB-INF/struts/").findActionConfig("/a");
		UploadForm form = new UploadForm();
		form.setUpload((FormFile) Proxy.newProxyInstance(FormFile.class.getClassLoader(), new Class[] { FormFile.class },
				(proxy, method, args) -> method.getName().equals("getFileName") ? "b.csv"
						: method.getName().equals("getFileSize") ? 3 : new ByteArrayInputStream("x,y".getBytes())));
		BaseAction action = new BaseAction() {
			public String service(MvcPlugin plugin) {
				plugin.setReqAtt("file", plugin.getFile() == null ? "none" : describe(plugin.getFile()));
				return plugin.getParam("to", "view");
			}
		};

		assertEquals("/a.jsp", action.execute(mapping, form, request, response).getPath());
		assertEquals("b.csv|csv|3|x,y", request.getAttribute("file"));
		request.addParameter("to", "nowhere");
		assertNull(action.execute(mapping, new UploadForm(), request, response));
		assertEquals("none", request.getAttribute("file"));
	}

	private static ModuleConfig initServlet(String param, String value) throws Exception {
		MockServletContext context = new MockServletContext("src/test/resources/webapp", new FileSystemResourceLoader());
		MockServletConfig config = new MockServletConfig(context, "action");
		config.addInitParameter(param, value);
		new InitStrutsActionServlet().init(config);
		return (ModuleConfig) context.getAttribute(Globals.MODULE_KEY);
	}

	@Test
	public void strutsServletReadsEveryConfigOfItsFolder() throws Exception {
		ModuleConfig module = initServlet("sturtsconfigdir", "/WEB-INF/struts/");
		assertEquals("/a.jsp", module.findActionConfig("/a").findForwardConfig("view").getPath());
		assertEquals("/b.jsp", module.findActionConfig("/b").findForwardConfig("view").getPath());

		module = initServlet("config", "/WEB-INF/struts/a.xml");
		assertNotNull(module.findActionConfig("/a"));
		assertNull(module.findActionConfig("/b"));
	}
}
