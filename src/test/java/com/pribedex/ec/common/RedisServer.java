package com.pribedex.ec.common;

import java.io.File;
import java.nio.file.Files;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisShardInfo;

/**
 * Test helper: a redis-server process of the test's own on a loopback port.
 */
public class RedisServer {

	public final int port;
	public final File dir;
	private Process process;

	public RedisServer(int port) throws Exception {
		this.port = port;
		this.dir = Files.createTempDirectory("redis").toFile();
	}

	public RedisServer start() throws Exception {
		// --save "" turns off automatic RDB snapshots, so a dump file appears only after an
		// explicit save. The delay of 0 lets a replica sync at once. The process output goes to
		// dir/log.
		process = new ProcessBuilder("redis-server", "--port", String.valueOf(port), "--bind", "127.0.0.1",
				"--save", "", "--dir", dir.getPath(), "--repl-diskless-sync-delay", "0")
				.redirectErrorStream(true).redirectOutput(new File(dir, "log")).start();
		// Polls up to 100 times, 100 ms apart, so for about 10 s, and stops early if the process
		// has exited. A failed connect or PING counts as "not ready yet".
		for (int i = 0; i < 100 && process.isAlive(); i++) {
			try (Jedis jedis = client()) {
				jedis.ping();
				return this;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("redis-server did not start on port " + port);
	}

	public void stop() throws InterruptedException {
		process.destroy();
		// Waits for the exit so the port is free before a later start on it.
		process.waitFor();
	}

	/**
	 * Each call opens a new connection, which the caller closes.
	 */
	public Jedis client() {
		return new Jedis("127.0.0.1", port);
	}

	public JedisShardInfo info() {
		return new JedisShardInfo("127.0.0.1", port);
	}

	public String replication() {
		try (Jedis jedis = client()) {
			return jedis.info("replication");
		}
	}
}
