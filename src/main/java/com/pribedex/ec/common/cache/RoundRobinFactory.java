/*
 * Holds one master and one slave shard description in static fields, so every factory instance and
 * every caller of the static setters share the same pair. Building a factory reconfigures
 * replication on both servers, and each pooled object is a fresh connection to whichever master is
 * current when the pool asks for it. Callers change roles by calling the setters and then
 * resetServer, which releases the master from replication and points the slave at it.
 */
package com.pribedex.ec.common.cache;

import org.apache.commons.pool.BasePoolableObjectFactory;
import org.springframework.util.StringUtils;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisShardInfo;

public class RoundRobinFactory extends BasePoolableObjectFactory {

	/**
	 * Static, so a setter call or a new constructor replaces the servers for every instance, and
	 * makeObject reads the new master on its next call.
	 */
	private static JedisShardInfo slaveShardInfo;
	private static JedisShardInfo masterShardInfo;

	public static JedisShardInfo getSlaveShardInfo() {
	    return slaveShardInfo;
	}
	
	public static void setSlaveShardInfo(JedisShardInfo slaveShardInfo) {
	    RoundRobinFactory.slaveShardInfo = slaveShardInfo;
	}
	
	public static JedisShardInfo getMasterShardInfo() {
	    return masterShardInfo;
	}
	
	public static void setMasterShardInfo(JedisShardInfo masterShardInfo) {
	    RoundRobinFactory.masterShardInfo = masterShardInfo;
	}
	
	public void addSlave(JedisShardInfo jsi) {
		slaveShardInfo = jsi;
	}

	public RoundRobinFactory(JedisShardInfo slaveShardInfo, JedisShardInfo masterShardInfo) {
		RoundRobinFactory.slaveShardInfo = slaveShardInfo;
		RoundRobinFactory.masterShardInfo = masterShardInfo;
		// The constructor contacts both servers, and a null master makes it throw, since
		// makeAsMaster calls createResource on it.
		this.resetServer();
	}
	
	public void resetServer() {
		// The master is released from replication before the slave is attached to it.
		makeAsMaster(masterShardInfo);
		makeSlaveOfMaster(slaveShardInfo, masterShardInfo);
	}

	//the slave is slave of master.
	public static void makeSlaveOfMaster(JedisShardInfo slaveShardInfo, JedisShardInfo masterShardInfo) {
		// With either side null nothing is sent, so after setSlaveShardInfo(null) resetServer only
		// promotes the master.
		if(null == slaveShardInfo || null == masterShardInfo)
			return;
		Jedis temp = slaveShardInfo.createResource();
		try {
			temp.connect();
			// AUTH is sent only when the password has non-whitespace text.
			if (StringUtils.hasText(slaveShardInfo.getPassword()))
				temp.auth(slaveShardInfo.getPassword());
			temp.slaveof(masterShardInfo.getHost(), masterShardInfo.getPort());
		} finally {
			// The temporary connection is closed even when AUTH or SLAVEOF throws, and the
			// exception still reaches the caller.
			temp.disconnect();
		}
	}
	
	//set the master is master.
	public static void makeAsMaster(JedisShardInfo masterShardInfo) {
		Jedis temp = masterShardInfo.createResource();
		try {
			temp.connect();
			if (StringUtils.hasText(masterShardInfo.getPassword()))
				temp.auth(masterShardInfo.getPassword());
			temp.slaveofNoOne();
		} finally {
			temp.disconnect();
		}
	}
	
	@Override
	public Object makeObject() throws Exception {
		return masterShardInfo.createResource();
	}

	@Override
	public void destroyObject(Object obj) throws Exception {
    	if (obj != null && obj instanceof Jedis) {
    		Jedis jedis = (Jedis) obj;
	        try {
	        	 // A failed QUIT is swallowed so that disconnect is still tried, and errors from
	        	 // disconnect are swallowed too, so destroying never throws.
	        	 try {
	        		 jedis.quit();
	        	 } catch (Exception e) {
	             }
        		jedis.disconnect();
	        } catch (Exception e) {
	        }
    	}
	}

	@Override
	public boolean validateObject(Object obj) {
		try {
			Jedis jedis = (Jedis) obj;
			// Any reply other than PONG, and any exception, including a cast failure on a
			// non-Jedis object, reports the object as invalid.
			if ( jedis.ping().equals("PONG")){
				return true;
			}else{
				return false;
			}
		} catch (Exception ex) {
			return false;
		}
	}

}
