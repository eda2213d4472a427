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
		JedisCacheManager t1 = new JedisCacheManager();
		t1.test2();
	}
	
	public void test2() {
		Jedis redis1 = new Jedis("127.0.0.1", 6379);
		redis1.set("samplecorp123", "samplecorp");
		System.out.println(redis1.get("samplecorp123"));
		redis1.save();
	}
	
	public void test1(){
		Jedis redis1 = new Jedis(System.getProperty("redis.host", "10.20.151.12"),6379);
		redis1.set(this.serialize("samplecorp"), this.serialize("samplecorp"));
		redis1.set("samplecorp123", "samplecorp");
		redis1.del("samplecorp123");
		// Glob pattern; KEYS scans the whole keyspace, then each match is deleted one by one.
		byte[] s1 = SafeEncoder.encode("*DASHBOARD-PREFIX:getKpiValue*");
		
		Set keys = redis1.keys(s1);
		Iterator t1 = keys.iterator();
		while(t1.hasNext()){
			Object obj1 = t1.next();
			redis1.del((byte[]) obj1);
		}
	}
	
	private  byte[] serialize(final Object key) { 
		// Keys stored this way are JDK-serialized bytes, not the plain string, so they differ from
		// keys set with a String.
		byte[] k = serializer.serialize(key); 
		return k;
	}
	
	private Object deserializeKey(final byte[] value) { 
		return serializer.deserialize(value); 
	}
	
	private byte[] getSerialize() {
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream(128);
		try
		{   
		   ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteStream);   
		   Object object="samplecorp";
		   objectOutputStream.writeObject(object);   
		   objectOutputStream.flush();   
		}
		catch (IOException e)
		{   
		   e.printStackTrace();
		}
		// Plain string bytes are not a JDK serialization stream, so deserializing them is expected
		// to fail; only the stream bytes round-trip.
		byte[] b1 = "samplecorp".getBytes();
		try {
			byte[] b2 = "samplecorp".getBytes("UTF-8");
			System.out.println(deserializeKey(b2));
		} catch (UnsupportedEncodingException e) {
 			e.printStackTrace();
		}   
		System.out.println(deserializeKey(b1));
		System.out.println(deserializeKey(byteStream.toByteArray()));
		return byteStream.toByteArray();
	}

}
