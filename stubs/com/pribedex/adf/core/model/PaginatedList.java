package com.pribedex.adf.core.model;

import java.util.List;

/**
 * Stand-in for the maker's framework page model, which cannot be had: one page of rows with the
 * total count of rows.
 */
public class PaginatedList {

	private long count;
	private List datas;

	/**
	 * start and limit bound the page; nothing reads them back, so they are not kept.
	 */
	public PaginatedList(long start, long limit) {
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public List getDatas() {
		return datas;
	}

	public void setDatas(List datas) {
		this.datas = datas;
	}
}
