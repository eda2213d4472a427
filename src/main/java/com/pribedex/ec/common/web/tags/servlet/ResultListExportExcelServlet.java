/*
 * Turns a table held in a request attribute into a one-sheet Excel download. doGet reads the
 * attribute named by the ExcelKey parameter and expects a map with two lists: TABLE_CONTEXT gives
 * the column titles, and TABLE_VALUE holds one map per row keyed by those titles. The titles are
 * shortened and written as row 0, the row maps are written below them, and the workbook is
 * streamed back with an attachment header. doPost just delegates to doGet.
 */
package com.pribedex.ec.common.web.tags.servlet;

import com.pribedex.ec.common.util.DateUtil;
import com.pribedex.ec.common.util.HSSFHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ResultListExportExcelServlet extends HttpServlet {

	private Logger logger = Logger.getLogger(ResultListExportExcelServlet.class);

	public ResultListExportExcelServlet() {
		super();
		logger.info("ResultListExportExcelServlet...............");
	}

	public void init() throws ServletException {
	}

	public void destroy() {
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		String excelKey = request.getParameter("ExcelKey");
		// The attribute is read from the request, not the session, so the forwarding page must set
		// it in the same request; a missing key makes tableMap null and the next line throws.
		HashMap tableMap = (HashMap) request.getAttribute(excelKey);
		List resultList = (List) tableMap.get("TABLE_VALUE");
		List titleList = (List) tableMap.get("TABLE_CONTEXT");
		// When either list is missing or empty only a log line is written, so the client receives
		// an empty response instead of a file.
		if (resultList == null || titleList == null
				|| titleList.size() == 0 || resultList.size() == 0) {
			logger.info("error:cann't get value!");
		}else{
			// Each title keeps only the text after its last dot, so "order.amount" becomes
			// "amount". The list is edited in place, so row maps must be keyed by the short name.
			// A title whose only dot is its first character, such as ".x", is left unchanged
			// because indexOf returns 0.
			for(int i=0;i<titleList.size();i++){
				String title = (String)titleList.get(i);
				if(title.indexOf(".")>0){
					title = title.substring(title.lastIndexOf(".")+1);
				}
				titleList.remove(i);
				titleList.add(i,title);
			}
			String fileName = request.getParameter("filename");
			// Without a usable filename parameter the name is built from the current time, and a
			// fixed name is used if DateUtil.getDate throws.
			if(fileName==null||fileName.trim().length()==0){
				try {
					fileName = "导出文件_" + DateUtil.getDate("yyyyMMddHHmmss") + ".xls";
				} catch (Exception ex) {
					 fileName = "导出文件.xls";
				}
			}
		
			HSSFWorkbook wb = new HSSFWorkbook();
			HSSFSheet s = wb.createSheet();
			wb.setSheetName(0, "Sheet1");

			HSSFCellStyle cs = wb.createCellStyle();

			cs.setAlignment(HSSFCellStyle.ALIGN_CENTER);
			cs.setWrapText(true);
			int additionRow = 0;
			try {
				for (int col = 0; col < titleList.size(); col++) {
					HSSFHelper.setCellValueZH(s, additionRow, (short) col,
					(String) titleList.get(col));
				}
				HSSFCellStyle csNumber = wb.createCellStyle();
				csNumber.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
				for (int col = 0; col < titleList.size(); col++) {
					String title = (String) titleList.get(col);
					HSSFHelper.setCellValueZH(s, additionRow,
					(short) col, title, csNumber);
				}
				additionRow++;

				// Data rows start at row 1; a title missing from a row map gives a null cell
				// value, and every value must be a String or the cast fails and so does the export.
				for (int i = 0; i < resultList.size(); i++) {
					for (int col = 0; col < titleList.size(); col++) {
						HashMap valueMap = (HashMap) resultList.get(i);
						String title = (String)titleList.get(col);
						String valueStr =  (String)valueMap.get(title);
	
						HSSFHelper.setCellValueZH(s, additionRow + i,
								(short) col, valueStr, csNumber);
					}
				}
			} catch (Exception e) {
				throw new ServletException(e);
			}
	
			try {	
				// reset drops any headers and buffered output set earlier in this request, so only
				// the Excel headers below are sent. An IOException while writing is only logged,
				// so the client may receive a truncated file.
				response.reset();
				response.setContentType("application/vnd.ms-excel");
				// headerFilename removes control characters, DEL, quotes and backslashes so the
				// name cannot close the quoted value; for example a"b.xls becomes ab.xls. The
				// name's GB2312 bytes are then carried one per character as ISO-8859-1.
				response.setHeader("Content-Disposition","attachment;filename=\""+ new String(headerFilename(fileName).getBytes("GB2312"),"iso-8859-1") + "\"");			
				response.flushBuffer();
				wb.write(response.getOutputStream());
			} catch (IOException ie) {
				logger.error(ie.getMessage());
			}

		}
	}

	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		doGet(request, response);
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
}
