/*
 * Checks BaseDao against the user namespace of sqlmap/config.xml. Each insert, update, delete and
 * get helper comes in three forms: the default statement name, a name within the DAO's namespace,
 * or a namespace plus a name. All forms must reach the same USERS table. The file also covers
 * paginated queries and raw SQL lists, with the table dropped and refilled with three rows before
 * each test.
 */
package com.pribedex.ec.common.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;
import com.pribedex.ec.common.Maps;
import com.pribedex.adf.core.model.PaginatedList;

public class BaseDaoTest {

	private BaseDao dao = new BaseDao();

	@Before
	public void createTable() throws Exception {
		dao.setSqlMapClient(SqlMapClientBuilder.buildSqlMapClient(Resources.getResourceAsReader("sqlmap/config.xml")));
		dao.setSqlNs("user");
		try (Connection con = dao.getSqlMapClient().getDataSource().getConnection()) {
			// DROP TABLE IF EXISTS makes the setup repeatable even when the data source keeps the
			// table between tests. Rows 1 to 3 are the base that every count below starts from.
			con.createStatement().execute("DROP TABLE IF EXISTS USERS; CREATE TABLE USERS (ID INT PRIMARY KEY, NAME VARCHAR(20));"
					+ "INSERT INTO USERS VALUES (1, 'ann'), (2, 'bob'), (3, 'cy')");
		}
	}

	private static Map user(int id, String name) {
		return Maps.of("ID", id, "NAME", name);
	}

	@Test
	public void statementsRunInTheirNamespace() {
		assertEquals(1, dao.insertData(user(4, "dee")));
		assertEquals(1, dao.insertData("insertData", user(5, "eve")));
		assertEquals(1, dao.insertData("user", "insertData", user(6, "fay")));
		assertEquals(1, dao.updateData(user(4, "dan")));
		assertEquals(1, dao.updateData("updateData", user(5, "eva")));
		// Updating an id that does not exist gives 0 rows, not an error.
		assertEquals(0, dao.updateData("user", "updateData", user(9, "nobody")));
		assertEquals(1, dao.deleteData(6));
		// Id 6 was deleted just above, so this second delete affects 0 rows.
		assertEquals(0, dao.deleteData("deleteData", 6));
		assertEquals(1, dao.deleteData("user", "deleteData", 3));

		assertEquals(user(4, "dan"), dao.getData(4));
		assertEquals(user(5, "eva"), dao.getData("getDataInfo", 5));
		assertEquals(user(1, "ann"), dao.getData("user", "getDataInfo", 1));
		assertEquals(user(2, "bob"), dao.getDataObject(2));
		assertEquals("ann", dao.getDataObject("getName", 1));
		assertEquals("bob", dao.getDataObject("user", "getName", 2));
		// After the steps above, 3 is deleted, 6 was inserted and then deleted, and 4 and 5 are
		// renamed, so the list holds ids 1, 2, 4 and 5 in that order.
		assertEquals(Arrays.asList(user(1, "ann"), user(2, "bob"), user(4, "dan"), user(5, "eva")), dao.listData(null));
		assertEquals(4, dao.listData("listData", null).size());
		assertEquals(dao.listData(null), dao.listData("user", "listData", null));
		// queryData takes the namespace and the statement as one dotted id.
		assertEquals(dao.listData(null), dao.queryData("user.listData", null));
	}

	@Test
	public void paginatedQueryGivesTheCountAndThePage() {
		// Over the 3 base rows, the arguments 1 and 1 must give only the second row, bob, while
		// the count still covers all 3.
		PaginatedList page = dao.queryDataPaginated("user.page", Collections.emptyMap(), 1, 1);
		assertEquals(3, page.getCount());
		assertEquals(Arrays.asList(user(2, "bob")), page.getDatas());
		// A query with no matching rows gives count 0 and an empty list, not null.
		page = dao.queryDataPaginated("user.none", Collections.emptyMap(), 0, 10);
		assertEquals(0, page.getCount());
		assertEquals(0, page.getDatas().size());
	}

	@Test
	public void rawSqlJoinsTheRowsOfEachQueryUpperCased() {
		// Blank and null entries are skipped, and each remaining query's rows are appended in
		// order. Column names come back upper-cased, and in this array form the text values do
		// too, so 'x' becomes "X".
		List rows = dao.getDataFromBySql(new String[] { "select id from users where id = 3", " ", null,
				"select 'x' as v from users where id < 3 order by id" });
		assertEquals(Arrays.asList(Collections.singletonMap("ID", 3), Collections.singletonMap("V", "X"),
				Collections.singletonMap("V", "X")), rows);
		// The single-string form upper-cases the column label but keeps the value as stored.
		assertEquals(Arrays.asList(Collections.singletonMap("N", "ann")), dao.getDataFromBySql("select name as n from users where id = 1"));
		// Gives the first column of the first row, and null when no row matches.
		assertEquals("bob", dao.getScalarFromDB("SELECT NAME, ID FROM USERS WHERE ID = 2"));
		assertNull(dao.getScalarFromDB("SELECT NAME FROM USERS WHERE ID = 99"));
	}
}
