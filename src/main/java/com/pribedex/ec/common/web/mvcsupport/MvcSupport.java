package com.pribedex.ec.common.web.mvcsupport;

import com.pribedex.ec.common.web.mvcsupport.springmvc.SimpleController;

/**
 * 轻量级的Mvc支持类
 * 
 * 只需编写Controller Action继承MvcSupport，在service(MvcPlugin plugin)方法中实现业务逻辑
 * 通过plugin直接读取请求参数，操作请求会话，读写Cookie，读取上传文件，输出字符串或文件到浏览器，forward和redirect跳转等等
 * 通过返回的字符串定位到JSP
 * 
 */
public class MvcSupport extends SimpleController {

	//类体内没有任何语句，其父类的所有功能均可用到当前类
	//当前类在项目中使用时，直接继承此类，在service(MvcPlugin plugin)方法中书写业务逻辑即可
}
