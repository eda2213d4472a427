/*
 * Writes a small .xls workbook with text, blank, numeric and formula cells. It then checks that
 * ExcelHelper.parse reads each row into a String array. A missing file or a non-workbook file must
 * give an empty list rather than an error.
 */
package com.pribedex.ec.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFFormulaEvaluator;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class ExcelHelperTest {

	@Test
	public void parsesEachKindOfCell() throws Exception {
		HSSFWorkbook workbook = new HSSFWorkbook();
		HSSFRow row = workbook.createSheet().createRow(0);
		row.createCell(0).setCellValue(" a ");
		row.createCell(1);
		row.createCell(3).setCellValue(0.1);
		row = workbook.getSheetAt(0).createRow(2);
		row.createCell(2).setCellValue(42);
		row.createCell(3).setCellFormula("1234567+0.5");
		row.createCell(4).setCellFormula("\"x\"&\"y\"");
		// Formula results are computed before writing, so the saved file holds 1234567.5 and xy.
		HSSFFormulaEvaluator.evaluateAllFormulaCells(workbook);
		File file = File.createTempFile("parse", ".xls");
		file.deleteOnExit();
		try (OutputStream out = new FileOutputStream(file)) {
			workbook.write(out);
		}

		List rows = ExcelHelper.parse(file.getPath());
		// Row 1 was never created, so only two rows come back.
		assertEquals(2, rows.size());
		// Text is trimmed, a created blank cell gives "", an absent cell gives null, and 0.1 keeps
		// its decimals.
		assertArrayEquals(new String[] { "a", "", null, "0.1" }, (String[]) rows.get(0));
		// This row has no cells before column 2, and its array starts there without padding. The
		// whole number 42 drops the .0, and 1234567.5 is not written in scientific form.
		assertArrayEquals(new String[] { "42", "1234567.5", "xy" }, (String[]) rows.get(1));
	}

	@Test
	public void missingOrUnreadableFileGivesTheEmptyList() throws Exception {
		assertTrue(ExcelHelper.parse(new File("no-such-file.xls").getPath()).isEmpty());
		File text = File.createTempFile("parse", ".xls");
		text.deleteOnExit();
		Files.write(text.toPath(), "not a workbook".getBytes());
		assertTrue(ExcelHelper.parse(text.getPath()).isEmpty());
	}
}
