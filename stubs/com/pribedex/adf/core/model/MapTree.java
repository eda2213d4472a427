package com.pribedex.adf.core.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's framework tree model, which cannot be had: the items (Maps) linked to
 * their parents through keyName and parKeyName; an item whose parent is not in the list is a root.
 */
public class MapTree {

	private List roots = new ArrayList();
	private Map children = new HashMap();

	public MapTree(List items, String keyName, String parKeyName) {
		Map byKey = new HashMap();
		for (Object item : items)
			byKey.put(((Map) item).get(keyName), item);
		for (Object item : items) {
			Object parKey = ((Map) item).get(parKeyName);
			if (parKey == null || !byKey.containsKey(parKey)) {
				roots.add(item);
			} else {
				((List) children.computeIfAbsent(parKey, k -> new ArrayList())).add(item);
			}
		}
	}

	public List getRoots() {
		return roots;
	}

	/**
	 * The items whose parent has this key; an empty list for a leaf.
	 */
	public List getChildren(Object key) {
		List list = (List) children.get(key);
		return list == null ? new ArrayList() : list;
	}
}
