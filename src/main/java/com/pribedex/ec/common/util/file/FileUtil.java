package com.pribedex.ec.common.util.file;

public class FileUtil {

	private FileUtil(){
		//Utility class, must not be instantiated
	}

	/**
	 * The part after the last dot, without the dot; "" when the name has no dot.
	 */
	public static String getFileExt(String fileName){
		if (fileName == null || fileName.lastIndexOf('.') < 0)
			return "";
		// "a.tar.gz" gives "gz", and "name." gives "".
		return fileName.substring(fileName.lastIndexOf('.') + 1);
	}
}
