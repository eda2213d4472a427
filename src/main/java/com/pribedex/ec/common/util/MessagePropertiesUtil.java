/*
 * Looks up message strings from resource bundles for the default locale, caching each loaded
 * bundle by name in a static table so later lookups skip loading.
 */
package com.pribedex.ec.common.util;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

public class MessagePropertiesUtil {
    /**
     * Keyed by bundle name only, so a bundle first loaded under one default locale keeps being
     * returned after that locale changes.
     */
    private static Hashtable bundleHash = null;
    
    /**
     * Language Files Name
     */
    public final static String MESSAGE_FILE="messages";
    
    private static void addBundle(String bundlename,ResourceBundle resource)
    {
        if(bundleHash==null)
        {
            bundleHash= new Hashtable();
        }
        bundleHash.put(bundlename,resource);
    }
    private static ResourceBundle getBundle(String bundlename)
    {
        if(bundleHash==null)
        {
            return null;
        }
        return (ResourceBundle)bundleHash.get(bundlename);
    }
    private static ResourceBundle getBundleInstance(String bundlename,Locale currentLocale)
    {
        ResourceBundle bundle=null;
        bundle=getBundle(bundlename);
        if(bundle==null)
        {
            // Reached only on a cache miss; ResourceBundle.getBundle throws
            // MissingResourceException when no bundle is found instead of returning null.
            bundle=ResourceBundle.getBundle(bundlename,currentLocale);
            if(bundle!=null)
            {
                addBundle(bundlename,bundle);
            }
        }
        return bundle;
    }
    /**
     * getString form MESSAGE_FILE
     * @param key
     * @return String 
     */
    public static String getString(String key)
    {
        return getString(MESSAGE_FILE,key);
    }
    
    /**
     * getString from LanguageFile which according to the language.
     * @param messageFile
     * @param key
     * @return String
     */
    public static String getString(String messageFile,String key)
    {
        String value="";
        Locale currentLocale = Locale.getDefault();
        ResourceBundle messages = getBundleInstance(messageFile,currentLocale);
        if(messages!=null)
        {
            // Throws MissingResourceException when the key is absent; the empty-string default
            // does not cover that case.
            value=messages.getString(key);
        }
        else
        {
            value="";
        }
        return value;
    }
}
