package com.pribedex.adf.core.cache;

import java.util.ArrayList;
import java.util.List;

import redis.clients.jedis.Jedis;

/**
 * Stand-in for the maker's framework cache manager, which cannot be had: the cache is kept in the
 * Redis server at host and port, a named cache's keys beginning with its name and ':'.
 */
public class CacheManager {

	private String host;
	private int port;

	public CacheManager(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * The keys matching a pattern in which '*' stands for any text.
	 */
	public List getMatchKeys(String pattern) {
		try (Jedis jedis = new Jedis(host, port)) {
			return new ArrayList(jedis.keys(pattern));
		}
	}

	public List getMatchKeys(String cacheName, String pattern) {
		return getMatchKeys(cacheName + ":" + pattern);
	}

	public void removeData(String key) {
		try (Jedis jedis = new Jedis(host, port)) {
			jedis.del(key);
		}
	}
}
