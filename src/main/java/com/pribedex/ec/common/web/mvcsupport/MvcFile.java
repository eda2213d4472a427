/*
 * Holds an uploaded file's name, type text, size and content stream as plain bean properties with
 * no checks, so nulls and a zero size pass through exactly as they were set.
 */
package com.pribedex.ec.common.web.mvcsupport;

import java.io.InputStream;

/**
 * 上传文件对象
 * 
 * 由Controller或Action基类从上传的文件生成，service通过plugin.getFile()读取
 */
public class MvcFile {

	//文件名
	private String name;

	//文件扩展名
	private String type;

	//文件大小
	private long size;

	//文件内容
	private InputStream stream;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public long getSize() {
		return size;
	}
	public void setSize(long size) {
		this.size = size;
	}
	/**
	 * The stream is returned as stored; nothing here reads, copies or closes it.
	 */
	public InputStream getStream() {
		return stream;
	}
	public void setStream(InputStream stream) {
		this.stream = stream;
	}
}
