/*
 * Contract for DAOs that hold a statement namespace and run raw SQL text for lists or a single
 * value.
 */
package com.pribedex.ec.common.dao;

import java.util.List;

public interface IBaseDao {
	
	public String getSqlNs();

	public void setSqlNs(String sqlns);
	
	public List getDataFromBySql(String query);
	
	public List getDataFromBySql(String[] querys);
	
	public String getScalarFromDB(String query);
}
