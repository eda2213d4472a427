package com.pribedex.ec.common.web.mvcsupport.struts;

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

	
}
