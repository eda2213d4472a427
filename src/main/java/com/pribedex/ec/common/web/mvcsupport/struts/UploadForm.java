/*
 * A Struts form bean with one property, the uploaded FormFile, which it stores as set and returns
 * unchanged.
 */
package com.pribedex.ec.common.web.mvcsupport.struts;

import org.apache.struts.action.ActionForm;
import org.apache.struts.upload.FormFile;

/**
 * 文件上传表单，Struts从multipart请求中填充upload属性
 */
public class UploadForm extends ActionForm {

	private FormFile upload;

	public FormFile getUpload() {
		return upload;
	}
	public void setUpload(FormFile upload) {
		this.upload = upload;
	}
}
