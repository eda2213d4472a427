package com.pribedex.ec.common.service;

/**
 * Service contract with an operation-log string and cache eviction by exact key or '*' pattern.
 */
public interface IBaseService {
    public String getOpLog() ;
    /**
     *
     * @param value String
     */
    public void setOpLog(String value);
    /**
     * 该方法支持通配符'*'的匹配，清除所有的匹配的key的缓存数据
     * @param regex
     */
    public void removeMatchData(String regex) ;
    /**
     * 该方法支持通配符'*'的匹配，清除cacheName缓存中符合匹配的key的数据
     * @param cacheName
     * @param regex
     */
    public void removeMatchData(String cacheName, String regex); 
    /**
     * 清除key缓存中的数据
     * @param key
     */
    public void removeCache(String key);	
}
