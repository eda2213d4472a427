/*
 * Hand-run routines that exercise a Redis server through Jedis: main runs test2 against a server
 * on the local host at port 6379. test1 writes one key as JDK-serialized bytes and one as plain
 * text, then deletes keys by pattern, and the private helpers wrap Spring's JDK serializer.
 */
package com.pribedex.ec.common.cache.redis.client.jedis;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Set;

import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;

import redis.clients.jedis.Jedis;
import redis.clients.util.SafeEncoder;

public class JedisCacheManager {
	
	JdkSerializationRedisSerializer serializer = new JdkSerializationRedisSerializer(); 

	public static void main(String[] args) {
		JedisCacheManager manager = new JedisCacheManager();
		manager.test2();
	}
	
	public void test2() {
		Jedis jedis = new Jedis("127.0.0.1", 6379);
		jedis.set("samplecorp123", "samplecorp");
		System.out.println(jedis.get("samplecorp123"));
		// SAVE asks the server to write its snapshot to disk synchronously.
		jedis.save();
	}
	
	public void test1(){
		// The host comes from the redis.host system property, with a built-in fallback.
		Jedis jedis = new Jedis(System.getProperty("redis.host", "10.20.151.12"),6379);
		// Both key and value are JDK-serialized bytes, so this entry does not share a key with the
		// plain-string set below.
		jedis.set(this.serialize("samplecorp"), this.serialize("samplecorp"));
		jedis.set("samplecorp123", "samplecorp");
		jedis.del("samplecorp123");
		// The binary form of KEYS returns byte[] keys, which is why each key is cast to byte[]
		// before it is deleted.
		byte[] pattern = SafeEncoder.encode("*DASHBOARD-PREFIX:getKpiValue*");
		
		Set keys = jedis.keys(pattern);
		Iterator iter = keys.iterator();
		while(iter.hasNext()){
			Object key = iter.next();
			jedis.del((byte[]) key);
		}
	}
	
	private  byte[] serialize(final Object key) { 
		return serializer.serialize(key);
	}
	
	private Object deserializeKey(final byte[] value) { 
		return serializer.deserialize(value); 
	}
	
	private byte[] getSerialize() {
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream(128);
		try
		{   
		   // The Java serialization stream is written into byteStream, and the method returns
		   // those bytes at its end.
		   ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteStream);   
		   objectOutputStream.writeObject("samplecorp");   
		   objectOutputStream.flush();   
		}
		catch (IOException e)
		{   
		   e.printStackTrace();
		}
		byte[] defaultBytes = "samplecorp".getBytes();
		try {
			byte[] utf8Bytes = "samplecorp".getBytes("UTF-8");
			System.out.println(deserializeKey(utf8Bytes));
		} catch (UnsupportedEncodingException e) {
 			e.printStackTrace();
		}   
		System.out.println(deserializeKey(defaultBytes));
		System.out.println(deserializeKey(byteStream.toByteArray()));
		return byteStream.toByteArray();
	}

}
