package com.pribedex.adf.core.dao;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ibatis.sqlmap.client.SqlMapClient;

/**
 * Stand-in for the maker's framework DAO, which cannot be had: it hands each call on to the iBatis 2
 * SqlMapClient it is given, and runs raw SQL through JDBC on that client's DataSource.
 */
public class IBatisCommonDao {

	private SqlMapClient sqlMapClient;

	/** A call of the SqlMapClient, whose SQLException is handed on unchecked. */
	private interface SqlCall<T> {
		T call() throws SQLException;
	}

	private static <T> T run(SqlCall<T> call) {
		try {
			return call.call();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	public SqlMapClient getSqlMapClient() {
		return sqlMapClient;
	}

	public void setSqlMapClient(SqlMapClient sqlMapClient) {
		this.sqlMapClient = sqlMapClient;
	}

	public List queryForList(String statementId, Object params) {
		return run(() -> sqlMapClient.queryForList(statementId, params));
	}

	public Object queryForObject(String statementId, Object params) {
		return run(() -> sqlMapClient.queryForObject(statementId, params));
	}

	/**
	 * One row of a statement whose result class is a Map.
	 */
	public Map queryForMap(String statementId, Object params) {
		return (Map) queryForObject(statementId, params);
	}

	/**
	 * Runs the insert statement as an update so that the rows written come back.
	 */
	public int insert(String statementId, Object data) {
		return update(statementId, data);
	}

	public int update(String statementId, Object data) {
		return run(() -> sqlMapClient.update(statementId, data));
	}

	public int delete(String statementId, Object data) {
		return run(() -> sqlMapClient.delete(statementId, data));
	}

	/**
	 * The rows from start on, at most limit of them.
	 */
	public List queryForPaginatedList(String statementId, Map params, long start, long limit) {
		return run(() -> sqlMapClient.queryForList(statementId, params, (int) start, (int) limit));
	}

	/**
	 * Rows as Maps keyed by column label, in column order.
	 */
	public List queryForListBySql(String sql) {
		List rows = new ArrayList();
		try (Connection con = sqlMapClient.getDataSource().getConnection();
				Statement st = con.createStatement();
				ResultSet rs = st.executeQuery(sql)) {
			ResultSetMetaData meta = rs.getMetaData();
			while (rs.next()) {
				Map row = new LinkedHashMap();
				for (int i = 1; i <= meta.getColumnCount(); i++)
					row.put(meta.getColumnLabel(i), rs.getObject(i));
				rows.add(row);
			}
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
		return rows;
	}

	/**
	 * The first row, or null when there is none.
	 */
	public Map queryForMapBySql(String sql) {
		List rows = queryForListBySql(sql);
		return rows.isEmpty() ? null : (Map) rows.get(0);
	}
}
