/*
 * Contract for loading a FreeMarker Template by name and for exposing the Configuration that
 * templates are loaded from. Both calls may fail with IOException or TemplateException.
 */
package com.pribedex.ec.common.service;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;

public interface IFreemarkerService  {
	/**
	 * 根据模版名称，读取模版对象
	 * @param templateName 模版名称
	 * @return Template:返回模版
	 */
	public Template getTemplate(String templateName) throws IOException, TemplateException;
	/**
	 * 读取Freemarker配置信息对象
	 * @return Configuration:返回Freemarker配置信息对象
	 */
	public Configuration getConfiguration() throws IOException, TemplateException;
}
