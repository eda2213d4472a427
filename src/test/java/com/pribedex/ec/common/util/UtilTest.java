/*
 * Checks several small utilities against fixed expected values. IDUtil widens 15-digit ID numbers
 * to 18 digits, and NMEncryption is pinned to its output for known inputs. It also covers the
 * ListHelper finders over maps, TDColumnTypeAnalyzer's type name for each code, PropertiesLoader
 * and its cache, TapPropertiesUtil's need for its file, and MessagePropertiesUtil's bundle lookup.
 */
package com.pribedex.ec.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.pribedex.ec.common.Maps;

public class UtilTest {

	@Test
	public void idNumbersGrowFrom15To18Digits() {
		IDUtil util = new IDUtil();
		// The 18-digit form inserts 19 after the sixth digit and appends one check character,
		// which may be X. Fourteen digits, or a non-digit, give null.
		assertEquals("340202198006081023", util.convert15To18("340202800608102"));
		assertEquals("11010519800101106X", util.convert15To18("110105800101106"));
		assertNull(util.convert15To18("34020280060810"));
		assertNull(util.convert15To18("34020280060810a"));
	}

	@Test
	public void encryptionGivesItsKnownOutput() {
		// The outputs are pinned exactly. Empty and null input both give the empty string.
		assertEquals("113B2D6DA8A395F21C", NMEncryption.EncryptionStringData("11111111"));
		assertEquals("112BCC35", NMEncryption.EncryptionStringData("Ab9"));
		assertEquals("", NMEncryption.EncryptionStringData(""));
		assertEquals("", NMEncryption.EncryptionStringData(null));
	}

	private static Map data(Object id, Object kind) {
		return Maps.of("ID", id, "KIND", kind);
	}

	@Test
	public void listFindersMatchByOneOrSeveralProperties() {
		Map a = data(1, "x"), b = data(2, "y"), c = data(3, "x");
		List datas = Arrays.asList(a, b, c);
		// Keys match without regard to case, since "id" finds ID. Values are compared as text,
		// since "3" finds the integer 3.
		assertEquals(c, ListHelper.findFirstDataByProp(datas, "id", "3"));
		assertNull(ListHelper.findFirstDataByProp(datas, "id", "4"));
		// Every listed property must match on the same entry.
		assertEquals(c, ListHelper.findFirstDataByProps(datas, new String[] { "kind", "id" }, new String[] { "x", "3" }));
		assertNull(ListHelper.findFirstDataByProps(datas, new String[] { "kind", "id" }, new String[] { "y", "3" }));
		assertEquals(Arrays.asList(a, c), ListHelper.findDatasByProp(datas, "KIND", "x"));
		assertEquals(Arrays.asList(b), ListHelper.findDatasByProps(datas, new String[] { "KIND", "ID" }, new String[] { "y", "2" }));
	}

	@Test
	public void columnTypesForEachCode() {
		// For D, precision and scale come from the picture: 999.99 has five digits, two of them
		// after the point, which gives DECIMAL(5,2). The X(n) length carries over to the sized
		// types, and an unknown code comes back unchanged.
		String[][] cases = { { "I", "", "INTEGER" }, { "F", "", "FLOAT" }, { "BF", "X(4)", "BYTE(4)" },
				{ "CV", "X(20)", "VARCHAR(20)" }, { "CF", "X(2)", "CHAR(2)" }, { "I1", "", "BYTEINT" },
				{ "I2", "", "SMALLINT" }, { "DA", "", "DATE" }, { "D", "999.99", "DECIMAL(5,2)" },
				{ "D", "99999", "DECIMAL(5,0)" },
				{ "BV", "X(8)", "VARBYTE(8)" }, { "I8", "", "BIGINT" }, { "GF", "X(3)", "GRAPHIC(3)" },
				{ "GV", "X(3)", "VARGRAPHIC(3)" }, { "TS", "", "TIMESTAMP" }, { "ZZ", "", "ZZ" } };
		for (String[] c : cases)
			assertEquals(c[0], c[2], TDColumnTypeAnalyzer.typeAnalyzer(c[0], c[1]));
	}

	@Test
	public void propertiesLoadFromTheClassPath() throws Exception {
		PropertiesLoader loader = PropertiesLoader.getLoader("test.properties");
		assertEquals("ec-common", loader.getProperty("name"));
		// A key that is present with an empty value gives "", not the default.
		assertEquals("", loader.getProperty("empty", "d"));
		assertEquals("d", loader.getProperty("missing", "d"));
		loader.putProperty("added", " v ");
		// The value is trimmed on put, and getLoader returns the same cached loader, so a second
		// lookup sees the new key.
		assertEquals("v", PropertiesLoader.getLoader("test.properties").getProperty("added"));
		assertEquals("v", loader.removeProperty("added"));
		assertNull(loader.getProperty("added"));
		// A file that is not on the class path gives a null loader.
		assertNull(PropertiesLoader.getLoader("missing.properties"));
		assertEquals("test", TapPropertiesUtil.getProperty("tap.mode"));
	}

	@Test(expected = Exception.class)
	public void tapPropertiesNeedTheirFile() throws Exception {
		// Dropping the cached loader and using a context class loader with no URLs and no parent
		// means the file cannot be found again, so the lookup must throw. The original class
		// loader is restored either way.
		PropertiesLoader.deleteLoader("tap.properties");
		ClassLoader original = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[0], null));
		try {
			TapPropertiesUtil.getProperty("tap.mode");
		} finally {
			Thread.currentThread().setContextClassLoader(original);
		}
	}

	@Test
	public void messagesComeFromTheBundle() {
		assertEquals("hello", MessagePropertiesUtil.getString("greeting"));
		// MESSAGE_FILE names the same bundle that the one-argument form reads.
		assertEquals("hello", MessagePropertiesUtil.getString(MessagePropertiesUtil.MESSAGE_FILE, "greeting"));
	}
}
