/*
 * Reads one key from tap.properties via the cached PropertiesLoader, throwing if loading failed;
 * returns the trimmed value, or null when absent.
 */
package com.pribedex.ec.common.util;

public class TapPropertiesUtil {
	public static String getProperty(String key)throws Exception
	{
		String value="";
		PropertiesLoader bootProps = PropertiesLoader.getLoader("tap.properties");
        if(bootProps==null)
        	throw new Exception("*****Error when loading tap.properties,please confirm the file exists or formatted correctly."); 
        value = bootProps.getProperty(key);
        return value;
	}
}
