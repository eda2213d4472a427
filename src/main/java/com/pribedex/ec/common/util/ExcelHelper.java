package com.pribedex.ec.common.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ExcelHelper {
	public void load(){}
	public static List parse(String fileName){
		List result = new ArrayList();
		HSSFWorkbook workbook = null;
		InputStream myxls = null;
		// On a missing or unreadable file the error is printed and the empty list is returned.
		try {
			myxls = new FileInputStream(fileName); 
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return result;
		}
		try {
			workbook = new HSSFWorkbook(myxls);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			return result;
		}
		for(int i= 0;i<workbook.getNumberOfSheets();i++){
			HSSFSheet sheet = workbook.getSheetAt(i);
			for(int j=sheet.getFirstRowNum();j<=sheet.getLastRowNum();j++){
				HSSFRow row = sheet.getRow(j);
				if(row!= null){
					// Sized from the first to the last cell of the row; getLastCellNum is one past
					// the last cell, so slots are filled from first up to last-1.
					String[] cellValues = new String[row.getLastCellNum() - row.getFirstCellNum()] ;
					for(short k=row.getFirstCellNum();k<row.getLastCellNum();k++){
						HSSFCell cell =row.getCell(k);
						// Missing cells leave null in the array, while blank cells become " ".
						if(cell != null){
							String value =getCellStringValue(cell).trim();
							// the array starts at the row's first cell, not at column 0
							cellValues[k - row.getFirstCellNum()] =value;
						}
					}
					result.add(cellValues);
				}
			}
		}
		return result;
	}
	private static String getCellStringValue(HSSFCell cell){
		String cellValue = "";
		switch(cell.getCellType()){
			case HSSFCell.CELL_TYPE_NUMERIC:
				// Numbers are written in plain form with no exponent, as written: 0.1 gives "0.1" and
				// 42 gives "42".
				cellValue = BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString();
				break;
			case HSSFCell.CELL_TYPE_STRING:
				cellValue = cell.getStringCellValue();
				if(cellValue.trim().equals("") || cellValue.trim().length()<=0)
					cellValue = " ";
				break;
			case HSSFCell.CELL_TYPE_FORMULA:
				// Reads the formula's cached result: its text, or its number as above.
				if(cell.getCachedFormulaResultType() == HSSFCell.CELL_TYPE_STRING)
					cellValue = cell.getStringCellValue();
				else
					cellValue = BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString();
				break;
			case HSSFCell.CELL_TYPE_BLANK:
				cellValue = " ";
				break;
			// Boolean and error cells return the empty string.
			default:
				break;
				
		}
		return cellValue;
	}
	public static void main(String[] args){
		parse("C:\\2.xls");
	}
}
