/*
 * Exercises three web components against Spring mock servlet objects: a filter that copies its
 * init parameters into response headers, a servlet that exports a table as an xls workbook, and an
 * action's JSON writer. The export tests share the request and response fields through
 * exportTable, which stores a table map under a request attribute and names that attribute in the
 * ExcelKey parameter before calling doPost. Any parameter a test adds first, such as filename,
 * therefore reaches the servlet in the same request.
 */
package com.pribedex.ec.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.servlet.ServletException;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockFilterChain;
import org.springframework.mock.web.MockFilterConfig;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import com.pribedex.ec.common.Maps;
import com.pribedex.ec.common.web.actions.BaseAction;
import com.pribedex.ec.common.web.filter.ResponseHeaderFilter;
import com.pribedex.ec.common.web.tags.servlet.ResultListExportExcelServlet;

public class WebComponentsTest {

	private MockHttpServletRequest request = new MockHttpServletRequest();
	private MockHttpServletResponse response = new MockHttpServletResponse();

	@Test
	public void filterSetsItsParametersAsHeaders() throws Exception {
		// Each init parameter is expected to come back as a response header with the same name and
		// value.
		MockFilterConfig config = new MockFilterConfig();
		config.addInitParameter("Cache-Control", "no-cache");
		config.addInitParameter("X-Frame-Options", "DENY");
		ResponseHeaderFilter filter = new ResponseHeaderFilter();
		filter.init(config);
		MockFilterChain chain = new MockFilterChain();
		filter.doFilter(request, response, chain);
		assertEquals("no-cache", response.getHeader("Cache-Control"));
		assertEquals("DENY", response.getHeader("X-Frame-Options"));
		// The mock chain records a request only when it is invoked, so this proves doFilter passes
		// the call on.
		assertNotNull(chain.getRequest());

		// A filter with no init parameters must add no headers but must still call the chain.
		ResponseHeaderFilter none = new ResponseHeaderFilter();
		none.init(new MockFilterConfig());
		MockHttpServletResponse plain = new MockHttpServletResponse();
		chain = new MockFilterChain();
		none.doFilter(request, plain, chain);
		assertTrue(plain.getHeaderNames().isEmpty());
		assertNotNull(chain.getRequest());
	}

	private void exportTable(ArrayList titles, ArrayList rows) throws Exception {
		// TABLE_CONTEXT holds the column titles and TABLE_VALUE the row maps, and ExcelKey tells
		// the servlet which attribute to read.
		request.setAttribute("users", Maps.of("TABLE_CONTEXT", titles, "TABLE_VALUE", rows));
		request.addParameter("ExcelKey", "users");
		new ResultListExportExcelServlet().doPost(request, response);
	}

	@Test
	public void exportServletWritesTheTableAsXls() throws Exception {
		HashMap row = Maps.of("name", "张三", "age", "30");
		request.addParameter("filename", "users.xls");
		// The first title is dotted, and the assertions expect only its last segment, name, as the
		// header text and as the key that picks the row value.
		exportTable(new ArrayList(Arrays.asList("t.user.name", "age")), new ArrayList(Arrays.asList(row)));

		assertEquals("application/vnd.ms-excel", response.getContentType());
		assertEquals("attachment;filename=\"users.xls\"", response.getHeader("Content-Disposition"));
		// The response bytes are read back as an xls workbook, with row 0 holding the titles and
		// row 1 the first data row.
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray())).getSheetAt(0);
		assertEquals("name", sheet.getRow(0).getCell(0).getStringCellValue());
		assertEquals("age", sheet.getRow(0).getCell(1).getStringCellValue());
		assertEquals("张三", sheet.getRow(1).getCell(0).getStringCellValue());
		assertEquals("30", sheet.getRow(1).getCell(1).getStringCellValue());
	}

	@Test
	public void exportServletNamesTheFileByDateAndSkipsEmptyTables() throws Exception {
		// No filename parameter is given, so a generated name is expected.
		exportTable(new ArrayList(Arrays.asList("a")), new ArrayList(Arrays.asList(new HashMap())));
		// The header's characters are taken as ISO-8859-1 bytes and reread as GB2312 to recover
		// the non-ASCII name, and the 14 digits fit a yyyyMMddHHmmss timestamp.
		String header = new String(response.getHeader("Content-Disposition").getBytes("ISO-8859-1"), "GB2312");
		assertTrue(header, header.matches("attachment;filename=\"导出文件_\\d{14}\\.xls\""));

		response = new MockHttpServletResponse();
		exportTable(new ArrayList(), new ArrayList());
		// With no titles and no rows, nothing is written and no content type is set.
		assertEquals(0, response.getContentAsByteArray().length);
		assertEquals(null, response.getContentType());
	}

	@Test(expected = ServletException.class)
	public void exportServletFailsOnAValueThatIsNotText() throws Exception {
		try {
			// The age value is the Integer 30, not a String, and a ServletException is expected.
			exportTable(new ArrayList(Arrays.asList("age")), new ArrayList(Arrays.asList(Maps.of("age", 30))));
		} finally {
			// This runs while the exception propagates and shows that no bytes reached the
			// response before the failure.
			assertEquals(0, response.getContentAsByteArray().length);
		}
	}

	@Test
	public void actionWritesJson() throws Exception {
		new BaseAction().writeJsonToResponse(response, "{\"ok\":\"是\"}");
		// The charset must be UTF-8 so the non-ASCII character in the body survives unchanged.
		assertEquals("text/json;charset=UTF-8", response.getContentType());
		assertEquals("{\"ok\":\"是\"}", response.getContentAsString());
	}
}
