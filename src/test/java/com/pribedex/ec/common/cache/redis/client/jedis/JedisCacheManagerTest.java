/*
 * Runs JedisCacheManager against a server on 6379, with redis.host set to loopback before any
 * test. main must leave samplecorp123 set and a dump.rdb in the server folder. test1 must delete
 * the keys containing DASHBOARD-PREFIX:getKpiValue and leave the other keys.
 */
package com.pribedex.ec.common.cache.redis.client.jedis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;

import com.pribedex.ec.common.RedisServer;

import redis.clients.jedis.Jedis;

public class JedisCacheManagerTest {

	private static RedisServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new RedisServer(6379).start();
		System.setProperty("redis.host", "127.0.0.1");
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	@Test
	public void mainWritesReadsAndSaves() {
		JedisCacheManager.main(new String[0]);
		assertEquals("samplecorp", server.client().get("samplecorp123"));
		// The server starts with automatic saves off, so the dump file shows that main asked for a
		// save itself.
		assertTrue(new File(server.dir, "dump.rdb").exists());
	}

	@Test
	public void test1DeletesTheMatchingKeys() {
		Jedis jedis = server.client();
		jedis.set("a:DASHBOARD-PREFIX:getKpiValue:1", "x");
		jedis.set("DASHBOARD-PREFIX:getKpiValue", "x");
		jedis.set("DASHBOARD-PREFIX:other", "y");
		new JedisCacheManager().test1();
		assertFalse(jedis.exists("a:DASHBOARD-PREFIX:getKpiValue:1"));
		assertFalse(jedis.exists("DASHBOARD-PREFIX:getKpiValue"));
		assertTrue(jedis.exists("DASHBOARD-PREFIX:other"));
		// This key is looked up as the JDK-serialized bytes of "samplecorp", not as plain text,
		// and must still exist after test1.
		assertTrue(jedis.exists(new JdkSerializationRedisSerializer().serialize("samplecorp")));
	}
}
