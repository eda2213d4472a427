/*
 * Lets the default Struts module load every .xml file found in one web-app directory named by an
 * init parameter.
 */
package com.pribedex.ec.common.web.mvcsupport.struts;

import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.ServletException;

import org.apache.struts.action.ActionServlet;

/**
 * Struts的ActionServlet扩展
 * 
 * STRUTS_CONFIG_DIR为配置目录的初始化参数名
 * 
 */
public class InitStrutsActionServlet extends ActionServlet {
	
	//初始化参数名字
	private static final String STRUTS_CONFIG_DIR = "sturtsconfigdir";

	/**
	 * 给出配置目录时，默认模块读取该目录下所有的.xml配置文件
	 */
	@Override
	protected void initOther() throws ServletException {
		super.initOther();
		String dir = getServletConfig().getInitParameter(STRUTS_CONFIG_DIR);
		Set<String> paths = dir == null ? null : getServletContext().getResourcePaths(dir);
		if (paths != null) {
			// Subdirectory entries end in "/" and are dropped by the filter; sorting fixes load
			// order, so b.xml and a.xml become "/dir/a.xml,/dir/b.xml", replacing the config set
			// by super.initOther.
			config = paths.stream().filter(path -> path.endsWith(".xml")).sorted().collect(Collectors.joining(","));
		}
	}
}
