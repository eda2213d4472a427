/*
 * Runs real servers on 6392 and 6393 and builds a RoundRobinPool over them with a RedisPoolMonitor
 * attached. The test stops the master and checks that borrows move to 6393 once it reports
 * role:master. It then restarts the master and checks that borrows return to 6392 and still see
 * the data written during the outage. Each wait polls every half second, and the test timeout is
 * its only bound.
 */
package com.pribedex.ec.common.cache;

import static org.junit.Assert.assertEquals;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;

import com.pribedex.ec.common.RedisServer;

import redis.clients.jedis.Jedis;

/**
 * The whole failover and restore cycle, about 90 s; this class runs in a JVM of its own, as every
 * test class does here, so the monitor's never-ending thread stays in it.
 */
public class RedisPoolMonitorTest {

	private RedisServer master;
	private RedisServer slave;

	@After
	public void stopServers() throws Exception {
		master.stop();
		slave.stop();
	}

	@Test(timeout = 240000)
	public void promotesTheSlaveAndRestoresTheMaster() throws Exception {
		master = new RedisServer(6392).start();
		slave = new RedisServer(6393).start();
		RoundRobinPool pool = new RoundRobinPool(new RoundRobinFactory(slave.info(), master.info()));
		new RedisPoolMonitor(pool);
		Jedis jedis = (Jedis) pool.borrowObject();
		jedis.set("monitor:a", "1");
		pool.returnObject(jedis);
		// Waits for replication to copy the key, so the later read from the promoted slave can
		// find it.
		waitFor(() -> "1".equals(slave.client().get("monitor:a")));

		master.stop();
		waitFor(() -> slave.replication().contains("role:master"));
		jedis = (Jedis) pool.borrowObject();
		assertEquals(6393, jedis.getClient().getPort());
		assertEquals("1", jedis.get("monitor:a"));
		jedis.set("monitor:b", "2");
		pool.returnObject(jedis);

		master.start();
		// The restarted server first joins as a replica of 6393, which carries monitor:b over to
		// it. Only then do the roles swap back, and the final read checks that the key survived.
		waitFor(() -> master.replication().contains("master_port:6393"));
		waitFor(() -> slave.replication().contains("master_port:6392"));
		waitFor(() -> master.replication().contains("role:master"));
		jedis = (Jedis) pool.borrowObject();
		assertEquals(6392, jedis.getClient().getPort());
		assertEquals("2", jedis.get("monitor:b"));
		pool.returnObject(jedis);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		while (!condition.getAsBoolean())
			Thread.sleep(500);
	}
}
