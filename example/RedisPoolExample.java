import com.pribedex.ec.common.cache.RedisPoolMonitor;
import com.pribedex.ec.common.cache.RoundRobinFactory;
import com.pribedex.ec.common.cache.RoundRobinPool;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisShardInfo;

/**
 * Example: the host's part for the Redis pool, over a master on port 6380 and a slave on port 6381
 * of this machine (see README.md).
 */
public class RedisPoolExample {

	public static void main(String[] args) throws Exception {
		JedisShardInfo master = new JedisShardInfo("127.0.0.1", 6380);
		JedisShardInfo slave = new JedisShardInfo("127.0.0.1", 6381);
		// The factory takes the slave first and the master second; it is the second shard, on
		// 6380, that serves as master.
		RoundRobinPool pool = new RoundRobinPool(new RoundRobinFactory(slave, master));
		// Constructing the monitor starts it, so the object need not be kept.
		new RedisPoolMonitor(pool);

		Jedis jedis = (Jedis) pool.borrowObject();
		jedis.set("example:greeting", "hello from the pool");
		System.out.println("example:greeting = " + jedis.get("example:greeting"));
		// Returned so the pool can lend the connection again.
		pool.returnObject(jedis);
		// The monitor's thread never ends by itself.
		System.exit(0);
	}
}
