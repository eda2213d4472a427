package com.pribedex.ec.common.constants;

/**
 * Provides the cache key prefix and postfix.
 *
 */
public class BaseConstant {
	/**
	 * Static, unlike the postfix getter, which needs an instance.
	 */
	public static String getCachePrefix(){
		return "TPIF-CACHEPRE";
	}
	
	public String getCachePostfix(){
		return "TPIF-CACHEPOST";
	}
}
