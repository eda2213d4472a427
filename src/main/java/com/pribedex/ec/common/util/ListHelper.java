/*
 * Searches a list of maps for entries whose values, turned into strings, equal given strings. The
 * "First" methods return the first match or null and uppercase each key before lookup, while the
 * others collect every match into a new list and use keys exactly as given.
 */
package com.pribedex.ec.common.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ListHelper {

    public static Map findFirstDataByProp
            (List datas, String propName, String propValue) {
        Iterator iter = datas.iterator();

        while (iter.hasNext()) {
            Map data = (Map) iter.next();
            // A missing key yields null from Objects.toString, which never equals propValue, so
            // that map is skipped; non-string values match by their string form, e.g. Integer 5
            // matches "5".
            if (propValue.equals(Objects.toString(
                    data.get(
                             propName.toUpperCase()), null))) {
                return data;
            }
        }
        
        return null;
    }
    
    public static Map findFirstDataByProps
            (List datas, String[] propNames, String[] propValues) {
        Iterator iter = datas.iterator();
        
        while (iter.hasNext()) {
            Map data = (Map) iter.next();
            boolean find = true;
            
            // Every pair must match; propValues needs at least propNames.length entries, and an
            // empty propNames makes any map match.
            for (int i = 0; i < propNames.length; i++) {
                if (!propValues[i].equals(Objects.toString(
                        data.get(
                                 propNames[i].toUpperCase()), null))) {
                    find = false;
                    break;
                }
            }
            
            if (find) {
                return data;
            }
        }
        
        return null;
    }
    
    public static List findDatasByProp
        (List datas, String propName, String propValue) {
        // Returns an empty list, not null, when nothing matches.
        List findDatas = new ArrayList();
        Iterator iter = datas.iterator();
        
        while (iter.hasNext()) {
            Map data = (Map) iter.next();
            
            if (propValue.equals(Objects.toString(
                    data.get(propName), null))) {
                findDatas.add(data);
            }
        }
        
        return findDatas;
    }
    
    public static List findDatasByProps
        (List datas, String[] propNames, String[] propValues) {
        List findDatas = new ArrayList();
        Iterator iter = datas.iterator();
        
        while (iter.hasNext()) {
            Map data = (Map) iter.next();
            boolean find = true;
            
            for (int i = 0; i < propNames.length; i++) {
                if (!propValues[i].equals(Objects.toString(
                        data.get(propNames[i]), null))) {
                    find = false;
                    break;
                }
            }
            
            if (find) {
                findDatas.add(data);
            }
        }
        
        return findDatas;
    }
}
