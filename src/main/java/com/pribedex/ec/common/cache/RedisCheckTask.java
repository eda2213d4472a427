package com.pribedex.ec.common.cache;

import java.util.TimerTask;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisShardInfo;

/**
 * Timer task that pings one Redis server each period and keeps the last result in isValidate, read
 * by another thread.
 */
public class RedisCheckTask  extends TimerTask{

	JedisShardInfo jedisShardInfo;
	Jedis jedis = null;
	volatile boolean isValidate = false;
	
	@Override
	public void run() {
		validateObject();
	}
	
	public RedisCheckTask(JedisShardInfo jedisShardInfo){
		// The connection is opened here and reused by every check until one fails.
		this.jedisShardInfo = jedisShardInfo;
		jedis = jedisShardInfo.createResource();
		isValidate = true;
	}
	
	public boolean isValidate() {
		return isValidate;
	}
	
	private void validateObject() {
		try {
			// After a failed check a fresh connection is opened.
			if(this.jedis == null)
				jedis = jedisShardInfo.createResource();
			// Any exception from the ping, including a dropped connection, leaves the flag false.
			if(!this.jedis.ping().equals("PONG")){   
				isValidate = false;
			}else
				isValidate = true;   
		} 
		catch (Exception ex) {   
			isValidate = false;
			jedis = null;
		}   
	}
}
