package com.pribedex.ec.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Test helper: a HashMap of the keys and values given in turn.
 */
public class Maps {

	public static HashMap of(Object... keysAndValues) {
		HashMap map = new HashMap();
		// Keys and values alternate; an odd count throws ArrayIndexOutOfBoundsException on the
		// last key.
		for (int i = 0; i < keysAndValues.length; i += 2)
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		return map;
	}
}
