package com.pribedex.ec.common.cache;

import java.util.Timer;

import redis.clients.jedis.JedisShardInfo;

/**
 * Watches the configured master; after three check periods of failure it promotes the slave, and
 * once the master answers again it restores the original roles.
 */
public class RedisPoolMonitor extends Thread{
	
	/**
	 * Check period in milliseconds: 5*1000 = 5000, so a failover waits 15000 ms.
	 */
	private final long CHECKPERIOD = 5*1000;
	private final int RETRYTIMES = 3;
	/**
	 * How long the promoted slave keeps serving after the master returns: 60*1000 = 60000 ms.
	 */
	private final long MASTERRESTOREDUR = 60*1000;//one minute
	private JedisShardInfo masterShardInfo;
	private JedisShardInfo curMasterShardInfo;
	private JedisShardInfo slaveJedisInfo;
	private RoundRobinFactory factory;
	private RoundRobinPool pool = null;
	private Thread scheduler;

	private void switchSlaveToMaster() throws Exception {
		System.out.println("switchSlaveToMaster........");
		JedisShardInfo availableSlave = getAvailableSlaveServer();
		if ( null == availableSlave) {
			throw new Exception("no availableSlaveServer to use");
		}
		//remove slave, then the slave can be used as master to write operation
		RoundRobinFactory.setMasterShardInfo(curMasterShardInfo);//|curMasterShardInfo->master:slave=null|
		RoundRobinFactory.setSlaveShardInfo(null);
		// Reconnects roles with the slave as master, then rebuilds pooled connections so new ones
		// go to it.
		factory.resetServer();
		pool.initializePool();
	}
	
	private void setMasterToSlave() {
		System.out.println("setMasterToSlave........");
		//change current master as slave when original master restore
		RoundRobinFactory.setSlaveShardInfo(this.masterShardInfo);
		//slave->masterShardInfo
		RoundRobinFactory.makeSlaveOfMaster(this.masterShardInfo,this.curMasterShardInfo);
	}
	
	private void resetServer() {
		System.out.println("resetServer........");
		//set the master.
		this.slaveJedisInfo = curMasterShardInfo;
		curMasterShardInfo = masterShardInfo;
		
		RoundRobinFactory.setMasterShardInfo(this.curMasterShardInfo);
		//set slave again
		RoundRobinFactory.setSlaveShardInfo(this.slaveJedisInfo);
		factory.resetServer();
		pool.initializePool();
	}
	
	/**
	 * Not a search: it always returns the one configured slave and makes it the current master.
	 */
	private JedisShardInfo getAvailableSlaveServer() {
		curMasterShardInfo = slaveJedisInfo;
		return curMasterShardInfo;
	}
	
	public RedisPoolMonitor(RoundRobinPool roundRobinPool) {
		try {
			this.init(roundRobinPool);
		} catch (Exception e) {
			e.printStackTrace();
		}  
	}
	
	public void init(RoundRobinPool roundRobinPool ) {
		pool = roundRobinPool;
		factory = pool.getRoundRobinFactory();
		masterShardInfo = RoundRobinFactory.getMasterShardInfo();
		curMasterShardInfo = masterShardInfo;
		slaveJedisInfo = RoundRobinFactory.getSlaveShardInfo();
		// The monitor starts itself on a new thread; masterCheck's sleeps run on that thread.
		scheduler = new Thread(this);
		scheduler.start();
	}
	
	private void masterCheck() throws Exception {
		Timer masterCheckTimer = new Timer();
		RedisCheckTask redisCheckTask = new RedisCheckTask(masterShardInfo);
		masterCheckTimer.schedule(redisCheckTask, 1000, CHECKPERIOD);
		boolean masterAvailable = true;
		while(true) {
			//need to switch the slave as MASTER to write data 
			//TODO add logic to retry
			if(masterAvailable&&!redisCheckTask.isValidate()){
				scheduler.sleep(CHECKPERIOD*RETRYTIMES);
				if(!redisCheckTask.isValidate()){
					switchSlaveToMaster();
					masterAvailable = false;
				}
			}
			// Restore only after a failover has happened and the master answers again.
			if(redisCheckTask.isValidate()&&!masterAvailable){
				setMasterToSlave();
				//get master back
				//put the slave online and period time to renew it to be master.
				scheduler.sleep(MASTERRESTOREDUR);
				resetServer();
				masterAvailable = true;
			}
		}
	}

	@Override
	public void run() {
		try {
			masterCheck();
		} catch (Exception e) {
			e.printStackTrace();
		}  
	}
}
