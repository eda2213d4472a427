package com.pribedex.adf.core.model;

import java.util.List;

/**
 * Stand-in for the maker's framework page model, which cannot be had: one page of rows with the
 * total count of rows.
 */
public class PaginatedList {

	private long start;
	private long limit;
	private long count;
	private List datas;

	public PaginatedList(long start, long limit) {
		this.start = start;
		this.limit = limit;
	}

	public long getStart() {
		return start;
	}

	public long getLimit() {
		return limit;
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
