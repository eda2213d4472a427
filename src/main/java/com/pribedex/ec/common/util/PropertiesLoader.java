package com.pribedex.ec.common.util;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

public class PropertiesLoader {

	private static Logger logger=Logger.getLogger(PropertiesLoader.class);	// log4j
    
    /**
     * Map of loaders
     */
    private static Map loaders = new HashMap();
    
    /**
     * Properties object in PropertiesLoader
     */
    private Properties props = null;
    
	/**
	 * Default name of java.util.Properties file to load
	 */
	public static final String defaultPropertiesName = "system.properties";
	
    /**
     * Privatized constructor.
     */
    
    private PropertiesLoader(Properties props) {
        this.props = props;
    }
    
     /**
     * Gets <code>PropertiesLoader</code> instance with designated properties name.
     * @param   propertiesName properties file name to load
     * @return      <code>PropertiesLoader</code> instance
     */
    public static synchronized PropertiesLoader getLoader( String propertiesName){
        // One loader per file name is shared by all callers. A missing resource leaves url null;
        // the exception is logged and null returned. Nothing is cached then, so the next call
        // tries again.
        PropertiesLoader loader = null;
        try{
            Object cached = loaders.get( propertiesName );
            if( cached == null ){
                ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
                URL url = classLoader.getResource(propertiesName);
                InputStream input = url.openStream();

                Properties props = new Properties();
                try {
                    props.load(input);
                } finally {
                    input.close();
                }
                loader = new PropertiesLoader(props);

                // Add it
                loaders.put(propertiesName, loader);
                
            } else {    // Use cached
                loader = (PropertiesLoader)cached;
            }
        }
        catch( Exception e ){
        	logger.error("Failed to create loader  " + propertiesName, e);
        }
        return loader;
    }
    
   
    /**
     * Delete <code>PropertiesLoader</code> instance for designated properties name.
     * @param   propertiesName properties file name to delete
     */
    public static synchronized void deleteLoader( String propertiesName){
        try{
            // The next getLoader for this name reads the file afresh, while callers still holding
            // the old loader keep its values.
            loaders.remove(propertiesName);
        }catch(Exception e){
        	logger.error("Failed todelete  loader  " + propertiesName, e);
        }
    }
    
    /**
	 * 获得上下文属性值
	 * @param name String 配置属性的名称
	 * @return String 配置属性的值
     */
	public String getProperty(String name){
		String prop = props.getProperty(name);
		if (prop != null){
			prop = prop.trim();
		}
		return prop;
	}
    
    public void putProperty(String name,String value)
    {
    	if(props!=null)
    	{
    		// Changes only the cached in-memory copy, which every holder of this loader sees. The
    		// file is not written.
    		props.put(name, value);
    	}
    }
    
    /**
     * 移除属性,返回被移除的属性值
     */
    public String removeProperty(String name){
        String prop = (String)props.remove(name);
        if (prop != null){
            prop = prop.trim();
        }
        return prop;
    }
    
    public  Properties getProperties()
    {
    	// Returns the live object, so edits made through it also reach the cache.
    	return props;
    }
    /**
	 * 获得上下文属性值,没有返回默认值
	 * @param name String 配置属性的名称
	 * @param defaultValue String 如果属性名称不存在返回默认值
	 * @return String 配置属性的值
     */
	public String getProperty(String name,String defaultValue){
		// The default applies only when the key is missing; a blank value comes back as "".
		if(getProperty(name)==null)
		{
			return defaultValue;
		}
		return getProperty(name);
	}
    
}
