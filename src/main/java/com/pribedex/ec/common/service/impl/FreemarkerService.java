package com.pribedex.ec.common.service.impl;

import com.pribedex.ec.common.service.IFreemarkerService;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.File;
import java.io.IOException;

/**
 * Template lookup uses a Configuration injected through its setter or, without one, a Configuration
 * that loads templates from templateFolder.
 */
public class FreemarkerService extends BaseService implements IFreemarkerService {
	private String templateFolder;
	private Configuration freeMarkerConfiguration ;
	public String getTemplateFolder() {
		return templateFolder;
	}
	public void setTemplateFolder(String templateFolder) {
		this.templateFolder = templateFolder;
	}
	public Configuration getFreeMarkerConfiguration() {
		return freeMarkerConfiguration;
	}
	public void setFreeMarkerConfiguration(Configuration freeMarkerConfiguration) {
		this.freeMarkerConfiguration = freeMarkerConfiguration;
	}
	/**
	 * 根据模版名称，读取模版对象
	 * @param templateName 模版名称
	 * @return Template:返回模版
	 * @throws TemplateException 
	 * @throws IOException 
	 */
	public Template getTemplate(String templateName) throws IOException, TemplateException{
		// Going through getConfiguration lets subclasses supply another Configuration without
		// changing this method.
		Configuration cfg = this.getConfiguration();
		return cfg.getTemplate(templateName);
	}
	/**
	 * 读取Freemarker配置信息对象
	 * @return Configuration:返回Freemarker配置信息对象
	 * @throws TemplateException 
	 * @throws IOException 
	 */
	public synchronized Configuration getConfiguration() throws IOException, TemplateException{
		// Made once from templateFolder when no Configuration was injected.
		if (this.getFreeMarkerConfiguration() == null) {
			Configuration cfg = new Configuration(Configuration.VERSION_2_3_32);
			cfg.setDirectoryForTemplateLoading(new File(templateFolder));
			this.setFreeMarkerConfiguration(cfg);
		}
		return this.getFreeMarkerConfiguration();
	}
}
