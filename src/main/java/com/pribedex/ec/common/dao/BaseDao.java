/*
 * Data access base that turns a namespace and a statement id into one iBATIS statement name,
 * "namespace.id", and runs it through the inherited query, insert, update and delete calls. Most
 * operations come in three overloads: an explicit namespace and id, an id under the configured
 * namespace, or a fixed default id. Raw SQL helpers run query text directly and collect lists or a
 * single value.
 */
package com.pribedex.ec.common.dao;

import com.pribedex.adf.core.dao.IBatisCommonDao;
import com.pribedex.adf.core.model.PaginatedList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseDao extends IBatisCommonDao implements IBaseDao {

	/**
	 * If this is never set, the overloads that use it build names starting with "null.", because
	 * string concatenation turns null into that text.
	 */
	private String sqlNs;

	@Override
	public String getSqlNs() {
		return sqlNs;
	}

	@Override
	public void setSqlNs(String sqlNs) {
		this.sqlNs = sqlNs;
	}

	public List listData(String sqlNs, String sqlId, Object params) {
		// For example, sqlNs "user" and sqlId "listData" run the statement "user.listData".
		return queryForList(sqlNs + "." + sqlId, params);
	}
	
	public List listData(String sqlId, Object params) {
		return listData(getSqlNs(), sqlId, params);
	}
	
	public List listData(Object params) {
		return listData("listData", params);
	}

	public Map getData(String sqlNs, String sqlID, Object id) {
		return (Map) queryForMap(sqlNs + "." + sqlID, id);
	}

	public Map getData(String sqlId, Object id) {
		return getData(getSqlNs(), sqlId, id);
	}
	
	/**
	 * getData and getDataObject share the default id "getDataInfo"; one casts the row to a Map,
	 * the other returns the object as the statement maps it.
	 */
	public Map getData(Object id) {
		return getData("getDataInfo", id);
	}
	
	public Object getDataObject(String sqlNs, String sqlID, Object id) {
		return queryForObject(sqlNs + "." + sqlID, id);
	}
	
	public Object getDataObject(String sqlId, Object id) {
		return getDataObject(getSqlNs(), sqlId, id);
	}
	
	public Object getDataObject(Object id) {
		return getDataObject("getDataInfo",id);
	}

	public int insertData(String sqlNs, String sqlId, Object data) {
		return insert(sqlNs + "." + sqlId, data);
	}
	
	public int insertData(String sqlId, Object data) {
		return insertData(getSqlNs(), sqlId, data);
	}
	
	public int insertData(Object data) {
		// Calls the three-argument form directly, which gives the same name as going through the
		// two-argument overload.
		return insertData(getSqlNs(), "insertData", data);
	}

	public int updateData(String sqlNs, String sqlId, Object data) {
		return update(sqlNs + "." + sqlId, data);
	}
	
	public int updateData(String sqlId, Object data) {
		return updateData(getSqlNs(), sqlId, data);
	}
	
	public int updateData(Object data) {
		return updateData("updateData", data);
	}

	public int deleteData(String sqlNs, String sqlId, Object data) {
		return delete(sqlNs + "." + sqlId, data);
	}
	
	public int deleteData(String sqlId, Object data) {
		return deleteData(getSqlNs(), sqlId, data);
	}
	
	public int deleteData(Object data) {
		return deleteData("deleteData", data);
	}

	/**
	 * The id is used exactly as given, with no namespace prefix.
	 */
	public List queryData(String sqlId, Object params) {
		return queryForList(sqlId, params);
	}
	
	/**
	 * Two statements are derived from sqlId: for "user.find" the total comes from "user.findCount"
	 * and the page from "user.findPaginated", and a null count is stored as 0.
	 */
	public PaginatedList queryDataPaginated(String sqlId,Map params,long start,long limit) {
		PaginatedList pageList = new PaginatedList(start,limit);
		Integer count = (Integer)queryForObject(sqlId + "Count",params);
		List datas = queryForPaginatedList(sqlId + "Paginated",params,start,limit);
		pageList.setCount(count!=null?count:0);
		pageList.setDatas(datas);
		return pageList;
	}
	
	@Override
	public List getDataFromBySql(String query) {
	    return queryForListBySql(query);
	}

	@Override
	public List getDataFromBySql(String[] querys) {
		List retList = new ArrayList();
	    for (int i = 0; i < querys.length; i++) {
	    	// Null or blank entries are skipped; the rest are upper-cased as a whole, literals
	    	// included, run in array order, and their non-null results are appended to one list.
	    	if(querys[i] == null || querys[i].trim().length() <= 0)
	    		continue;
	    	String query = querys[i].toUpperCase(); 
	    	List datas = getDataFromBySql(query);
			if(datas != null)
				retList.addAll(datas);
	    }
	    return retList;
	}
	
	@Override
	public String getScalarFromDB(String query) {
		Map data = queryForMapBySql(query);
		if( data != null && data.size() > 0){
			// Returns the text of the first value in the map's iteration order, or null when no
			// row or an empty map comes back.
			return data.values().iterator().next().toString();
		}else
			return null;
	}
}
