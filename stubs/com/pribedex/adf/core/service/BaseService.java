package com.pribedex.adf.core.service;

import com.pribedex.adf.core.cache.CacheManager;

/**
 * Stand-in for the maker's framework service base, which cannot be had: it holds the cache manager
 * that services evict through.
 */
public class BaseService {

	private CacheManager cacheManager;

	public CacheManager getCacheManager() {
		return cacheManager;
	}

	public void setCacheManager(CacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}
}
