package com.pribedex.ec.common.util.property;

import com.pribedex.ec.common.util.PropertiesLoader;
import com.pribedex.ec.common.util.string.ParseUtil;

/**
 * Reads system.properties through PropertiesLoader; a missing key or file gives the default.
 */
public class PropertyManager {

	private PropertyManager(){
		//Utility class, must not be instantiated
	}

	public static String getProperty(String key, String defaultValue){
		PropertiesLoader loader = PropertiesLoader.getLoader(PropertiesLoader.defaultPropertiesName);
		// With no loader, the default is returned without reading anything.
		return loader == null ? defaultValue : loader.getProperty(key, defaultValue);
	}

	public static int getIntProp(String key, int defaultValue){
		// A null default lets a missing key reach ParseUtil, which then gives defaultValue.
		return ParseUtil.toInt(getProperty(key, null), defaultValue);
	}
}
