package com.pribedex.ec.common.cache;

import org.apache.commons.pool.impl.GenericObjectPool;

/**
 * Pool of Jedis connections made by a RoundRobinFactory, so each new connection goes to the
 * factory's current master.
 */
public class RoundRobinPool extends GenericObjectPool {

	private RoundRobinFactory roundRobinFactory;

	public RoundRobinPool(RoundRobinFactory roundRobinFactory) {
		super(roundRobinFactory);
		// Kept so callers can reach the factory through the pool.
		this.roundRobinFactory = roundRobinFactory;
	}

	public RoundRobinFactory getRoundRobinFactory() {
		return roundRobinFactory;
	}

	/**
	 * Drops the idle connections, so later borrows connect to the current master.
	 */
	public void initializePool() {
		// clear only drops idle connections; a borrowed one is not touched and comes back to the
		// pool when returned.
		clear();
	}
}
