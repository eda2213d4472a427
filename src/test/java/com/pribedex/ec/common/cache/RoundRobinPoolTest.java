/*
 * Checks RoundRobinFactory and RoundRobinPool against two servers on 6390 and 6391, shared by the
 * whole class. Creating the factory sets up the replication roles, and borrows connect to the
 * master. A dead connection fails validation. After the static master and slave infos are swapped,
 * resetServer followed by initializePool sends new borrows to the new master.
 */
package com.pribedex.ec.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.pribedex.ec.common.RedisServer;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisShardInfo;

public class RoundRobinPoolTest {

	private static RedisServer master;
	private static RedisServer slave;

	@BeforeClass
	public static void startServers() throws Exception {
		master = new RedisServer(6390).start();
		slave = new RedisServer(6391).start();
	}

	@AfterClass
	public static void stopServers() throws Exception {
		master.stop();
		slave.stop();
	}

	@Test
	public void factoryMakesRolesAndPoolConnectsToMaster() throws Exception {
		// Creating the factory alone must make 6391 replicate from 6390, because the asserts below
		// run before any borrow.
		RoundRobinPool pool = new RoundRobinPool(new RoundRobinFactory(slave.info(), master.info()));
		assertTrue(master.replication().contains("role:master"));
		assertTrue(slave.replication().contains("master_port:6390"));
		Jedis jedis = (Jedis) pool.borrowObject();
		assertEquals(6390, jedis.getClient().getPort());
		jedis.set("pool:key", "v");
		assertEquals("v", master.client().get("pool:key"));
		pool.returnObject(jedis);
	}

	@Test
	public void pooledConnectionsUseTheMastersPassword() throws Exception {
		// A third server with requirepass set. The null slave info shows the factory works with a
		// master only. The borrowed connection can write only if it authenticated with the
		// master's password.
		RedisServer secured = new RedisServer(6392).start();
		try {
			secured.client().configSet("requirepass", "secret");
			JedisShardInfo info = secured.info();
			info.setPassword("secret");
			Jedis jedis = (Jedis) new RoundRobinPool(new RoundRobinFactory(null, info)).borrowObject();
			jedis.set("pool:key", "v");
			assertEquals("v", jedis.get("pool:key"));
		} finally {
			secured.stop();
		}
	}

	@Test
	public void validateObjectFailsForDeadConnection() {
		RoundRobinFactory factory = new RoundRobinFactory(slave.info(), master.info());
		assertTrue(factory.validateObject(master.client()));
		// Nothing listens on 6399, so validating that client must give false rather than throw.
		assertFalse(factory.validateObject(new Jedis("127.0.0.1", 6399)));
	}

	@Test
	public void initializePoolMakesBorrowsFollowTheCurrentMaster() throws Exception {
		RoundRobinFactory factory = new RoundRobinFactory(slave.info(), master.info());
		RoundRobinPool pool = new RoundRobinPool(factory);
		// Borrowing and returning first leaves an idle connection to 6390 in the pool, which a
		// later borrow could otherwise reuse.
		pool.returnObject(pool.borrowObject());
		// The swap takes three steps in this order: set the new infos, call resetServer to apply
		// them to the servers, then call initializePool to drop the old idle connection.
		RoundRobinFactory.setMasterShardInfo(slave.info());
		RoundRobinFactory.setSlaveShardInfo(master.info());
		factory.resetServer();
		pool.initializePool();
		Jedis jedis = (Jedis) pool.borrowObject();
		assertEquals(6391, jedis.getClient().getPort());
		// The old master must now replicate from 6391.
		assertTrue(master.replication().contains("master_port:6391"));
		pool.returnObject(jedis);
	}
}
