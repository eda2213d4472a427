/*
 * Service base that adds an operation-log string and cache eviction to the framework BaseService
 * it extends, plus a helper that wraps a flat list in a MapTree. Eviction goes through
 * getCacheManager from the superclass. Matching keys are looked up first, and then each key is
 * removed one at a time.
 */
package com.pribedex.ec.common.service.impl;

import com.pribedex.adf.core.model.MapTree;
import com.pribedex.ec.common.service.IBaseService;

import java.util.Iterator;
import java.util.List;

public class BaseService extends com.pribedex.adf.core.service.BaseService implements IBaseService {

	/**
	 * Holds the text of the last setOpLog call and is null until then.
	 */
	private String opLog;
	
    public MapTree getDatasAsTree(List allOrgs, String keyName, String parKeyName){
    	return new MapTree(allOrgs, keyName, parKeyName);
    }
    
    /**
     *
     * @return String
     */
    public String getOpLog(){
        return opLog;
    }

    /**
     *
     * @param opLog String
     */
    public void setOpLog(String opLog) {
        this.opLog = opLog;
    }

    /**
     * 该方法支持通配符'*'的匹配，清除所有的匹配的key的缓存数据
     * @param regex
     */
    public void removeMatchData(String regex) {
           // Keys come back as objects and are turned into strings with String.valueOf before
           // removal. An empty match list removes nothing.
           List keys = this.getCacheManager().getMatchKeys(regex);
           Iterator iter =keys.iterator();
           while(iter.hasNext()){
               String key = String.valueOf(iter.next());
               this.getCacheManager().removeData(key);
           }
    }
    /**
     * 该方法支持通配符'*'的匹配，清除cacheName缓存中符合匹配的key的数据
     * @param cacheName
     * @param regex
     */
    public void removeMatchData(String cacheName,String regex) {
        // The lookup is limited to cacheName, while removal passes only the key to removeData.
        List keys = this.getCacheManager().getMatchKeys(cacheName,regex);
        Iterator iter =keys.iterator();
        while(iter.hasNext()){
            String key = String.valueOf(iter.next());
            this.getCacheManager().removeData(key);
        }
 }
    /**
     * 清除key缓存中的数据
     * @param key
     */
    public void removeCache(String key) {
    	 this.getCacheManager().removeData(key);
    }
}
