package com.pribedex.ec.common.cache;

import java.util.TimerTask;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisShardInfo;

/**
 * Timer task that pings one Redis server each period and keeps the last result in isValidate, read
 * by another thread.
 */
public class RedisCheckTask  extends TimerTask{

	Jedis jedis = null;
	boolean isValidate = false;
	
	@Override
	public void run() {
		validateObject();
	}
	
	public RedisCheckTask(JedisShardInfo jedisShardInfo){
		// The connection is opened once here and reused by every check; it is never reopened after
		// a failure.
		jedis = (Jedis) jedisShardInfo.createResource();
		isValidate = true;
	}
	
	public boolean isValidate() {
		return isValidate;
	}
	
	private void validateObject() {
		try {
			if(this.jedis == null)
				isValidate = false;
			// Any exception from the ping, including a dropped connection, leaves the flag false.
			if(!this.jedis.ping().equals("PONG")){   
				isValidate = false;
			}else
				isValidate = true;   
		} 
		catch (Exception ex) {   
			isValidate = false;
		}   
	}
}
