package com.pribedex.ec.common.util;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;

public class HSSFHelper {

	/**
	 * Writes the text as Unicode, so Chinese survives; the row and the cell are created where
	 * missing.
	 */
	public static void setCellValueZH(HSSFSheet sheet, int row, short col, String value) {
		HSSFRow hssfRow = sheet.getRow(row);
		if (hssfRow == null)
			hssfRow = sheet.createRow(row);
		// The short col picks the POI overload taking a short column index.
		HSSFCell cell = hssfRow.getCell(col);
		if (cell == null)
			cell = hssfRow.createCell(col);
		cell.setCellValue(value);
	}

	public static void setCellValueZH(HSSFSheet sheet, int row, short col, String value, HSSFCellStyle style) {
		setCellValueZH(sheet, row, col, value);
		// The row and the cell exist here because the call above creates them where they are
		// missing.
		sheet.getRow(row).getCell(col).setCellStyle(style);
	}
}
